package app.components;

import android.content.Context;

import events.EventSink;

import inject.Provider;

import registry.ComponentInstance;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    public final Map<String, ComponentInstance> components;
    public final Provider<EventSink> provider;

    public ComponentRegistry(Context context, Provider<EventSink> provider) {
        this.components = new HashMap<>();
        this.provider = provider;
    }

}
