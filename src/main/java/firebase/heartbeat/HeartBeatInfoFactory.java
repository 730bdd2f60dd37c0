/*
 * Component factory, shared through its instance field, that builds a HeartBeatInfoImpl. It casts
 * the container to RestrictedComponentContainer, so any other container type throws
 * ClassCastException.
 */
package firebase.heartbeat;

import android.content.Context;

import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;

public final class HeartBeatInfoFactory implements ComponentFactory {

    public static final HeartBeatInfoFactory instance = new HeartBeatInfoFactory();

    @Override
    public final Object create(ComponentContainer container) {
        RestrictedComponentContainer component = (RestrictedComponentContainer) container;
        return new HeartBeatInfoImpl(component.get(Context.class), component.setOf(HeartBeatConsumer.class));
    }

}
