/*
 * Coroutine body that finds StationRepository in Koin and asks it, on the io scheduler, for the
 * stations whose ids are the favorites' keys. It gathers them into one list and delivers it on the
 * main thread to FavoritesBadgeHandler with kind 1. invokeSuspend never suspends and returns the
 * subscribed observer at once, before any data arrives. No error consumer is passed, so a failed
 * lookup goes to RxJava's missing-error handler.
 */
package app.di;

import com.k3.gasoline.GasolineActivity;
import com.k3.gasoline.models.Favorites;
import app.station.StationRepository;

import java.util.Set;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;

/**
 * A coroutine that loads current data for all favorite stations and hands the list to the badge
 * handler on the main thread scheduler.
 */
@DebugMetadata(c = "com.k3.gasoline.GasolineActivity$updateFavorites$1", f = "GasolineActivity.kt", l = {}, m = "invokeSuspend")
public final class UpdateFavoritesCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    // Supplies the Koin scope and receives the badge update, while favorites supplies the station
    // ids.
    public final GasolineActivity activity;
    public final Favorites favorites;
    
    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        // Builds a fresh copy bound to the new continuation, keeping the same activity and
        // favorites.
        return (Continuation<Unit>)(Continuation)new UpdateFavoritesCoroutine(this.activity, this.favorites, (Continuation)continuation);
    }
    
    @Override
    public Object invoke(final Object o, final Object o1) {
        // Runs a new copy at once with Unit as its input, and ignores the first argument.
        return new UpdateFavoritesCoroutine(this.activity, this.favorites, (Continuation)o1).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the value passed in holds a failure.
        ResultKt.throwOnFailure(o);
        final GasolineActivity activity = this.activity;
        Scope scope;
        // An activity with its own Koin scope resolves from that scope; otherwise the root scope
        // of its Koin instance is used.
        if ((Object)activity instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent)(Object)activity).getScope();
        }
        else {
            scope = activity.getKoin().getScopeRegistry().getRootScope();
        }
        // The repository is looked up by class with no qualifier and no parameters.
        final StationRepository stationRepository = (StationRepository)scope.get(Reflection.getOrCreateKotlinClass(StationRepository.class), null, null);
        final Set<Integer> keySet = this.favorites.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "favorites.keys");
        // subscribeOn moves the repository work to the io scheduler, and toList emits a single
        // list once the stream completes.
        final Single stations = stationRepository.getStationsByIds(keySet).subscribeOn(Schedulers.io()).toList();
        final Scheduler scheduler = AndroidSchedulers.mainThread();
        stations.getClass();
        final GasolineActivity badgeActivity = this.activity;
        final FavoritesBadgeHandler favoritesBadgeHandler = new FavoritesBadgeHandler(badgeActivity, 1);
        final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(favoritesBadgeHandler, Functions.ON_ERROR_MISSING);
        // A NullPointerException from subscribing is rethrown as it is, and fatal errors are
        // rethrown by throwIfFatal. Any other throwable is wrapped in a NullPointerException that
        // keeps it as the cause.
        try {
            stations.observeOn(scheduler).subscribe(observer);
            return observer;
        }
        catch (final NullPointerException ex) {
            throw ex;
        }
        catch (final Throwable error) {
            Exceptions.throwIfFatal(error);
            final NullPointerException ex2 = new NullPointerException("subscribeActual failed");
            ex2.initCause(error);
            throw ex2;
        }
    }
    
    public UpdateFavoritesCoroutine(final GasolineActivity activity, final Favorites favorites, final Continuation<? super UpdateFavoritesCoroutine> continuation) {
        // An arity of 2 matches the two arguments that invoke takes.
        super(2, (Continuation)continuation);
        this.activity = activity;
        this.favorites = favorites;
    }
}
