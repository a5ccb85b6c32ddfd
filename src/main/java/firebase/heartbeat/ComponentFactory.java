/*
 * Creates one component from a component container, and the kind decides which. Kind 0 builds a
 * HeartBeatInfoImpl. Every other kind delegates to FirebaseInstallationsRegistrar.a. The two
 * shared instances cover both paths.
 */
package firebase.heartbeat;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentCreator;
import components.ComponentRegistry;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class ComponentFactory implements ComponentCreator {

    public static final ComponentFactory heartBeatInfoFactory = new ComponentFactory(0);
    public static final ComponentFactory installationsFactory = new ComponentFactory(1);
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer container) {

        // Any kind other than 0 falls to the default, so the installationsFactory instance (kind 1)
        // builds through the registrar, not HeartBeatInfoImpl.
        switch (this.kind){

            default:
                return FirebaseInstallationsRegistrar.a(container);

            case 0:
                // Kind 0 needs the container to be a ComponentRegistry, or the cast throws. The
                // registry supplies the Context and the set of HeartBeatRegistrant entries.
                ComponentRegistry registry = (ComponentRegistry) container;
                return new HeartBeatInfoImpl(registry.get(Context.class), registry.getSet(HeartBeatRegistrant.class));
        }
    }
}
