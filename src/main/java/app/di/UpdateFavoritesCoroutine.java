package app.di;

import com.k3.gasoline.GasolineActivity;
import com.k3.gasoline.models.Favorites;
import app.station.StationRepository;

import java.util.Set;

/**
 * A coroutine that loads current data for all favorite stations and hands the list to the badge
 * handler on the scheduler returned by k1.a_2.a.
 */
@m2.e_2(c = "com.k3.gasoline.GasolineActivity$updateFavorites$1", f = "GasolineActivity.kt", l = {}, m = "invokeSuspend")
public final class UpdateFavoritesCoroutine extends m2.h_2 implements r2.p_2
{
    public final GasolineActivity activity;
    public final Favorites favorites;
    
    @Override
    public final k2.d_2<h2.m_2> create(final Object o, final k2.d_2<?> continuation) {
        return (k2.d_2<h2.m_2>)(k2.d_2)new UpdateFavoritesCoroutine(this.activity, this.favorites, (k2.d_2)continuation);
    }
    
    @Override
    public Object invoke(final Object o, final Object o1) {
        return new UpdateFavoritesCoroutine(this.activity, this.favorites, (k2.d_2)o1).invokeSuspend(h2.m_2.a);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        f.o_2.x(o);
        final GasolineActivity activity = this.activity;
        o4.b_2 scope;
        // The repository comes from the activity's own scope if it has one, otherwise from the
        // global container.
        if ((Object)activity instanceof e4.b_2) {
            scope = ((e4.b_2)(Object)activity).a();
        }
        else {
            scope = e4.a_2.a_3.a(activity).a.d;
        }
        final StationRepository stationRepository = (StationRepository)scope.a(s2.q_2.a(StationRepository.class), null, null);
        // An empty favorites map still runs the query, with no ids.
        final Set<Integer> keySet = this.favorites.keySet();
        s2.i_2.f(keySet, "favorites.keys");
        final j1.a0_2 subscribe = stationRepository.getStationsByIds(keySet).subscribeOn(f2.a_2.e).toList();
        final j1.v_2 scheduler = k1.a_2.a();
        subscribe.getClass();
        final GasolineActivity badgeActivity = this.activity;
        final FavoritesBadgeHandler favoritesBadgeHandler = new FavoritesBadgeHandler(badgeActivity, 1);
        final r1.j_2 observer = new r1.j_2<>(favoritesBadgeHandler, androidx.room.d_2.j);
        try {
            subscribe.b(new x1.d_2<>(observer, scheduler));
            // This returns the observer rather than a value. The work continues asynchronously
            // after return.
            return observer;
        }
        catch (final NullPointerException ex) {
            throw ex;
        }
        catch (final Throwable initCause) {
            // Any failure other than a NullPointerException is rethrown wrapped in a
            // NullPointerException, with the cause attached.
            s2.i_2.C(initCause);
            final NullPointerException ex2 = new NullPointerException("subscribeActual failed");
            ex2.initCause(initCause);
            throw ex2;
        }
    }
    
    public UpdateFavoritesCoroutine(final GasolineActivity activity, final Favorites favorites, final k2.d_2<? super UpdateFavoritesCoroutine> continuation) {
        super(2, (k2.d_2)continuation);
        this.activity = activity;
        this.favorites = favorites;
    }
}
