/*
 * A Firebase Provider whose get() branches on kind, which the chosen constructor sets: 0 for a
 * FirebaseApp with a Context, 1 for a ComponentRuntime with a Component. Kind 0 builds a new
 * DataCollectionConfigStorage from the context, the app's persistence key and the Publisher looked
 * up in firebaseapp.d. Kind 1 calls the component's factory with a
 * ComponentCircularDependencyAutoProxy over the component and runtime.
 */
package app.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

import m6.ComponentCircularDependencyAutoProxy;

public final class ComponentProvider
  implements Provider
{
    public final int kind;
    public final Object owner;
    public final Object target;
    
    //Class constructor
    public ComponentProvider(ComponentRuntime runtime, Component paramComponent)
    {
        owner = runtime;
        target = paramComponent;
        kind = 1;
    }
    
    public ComponentProvider(FirebaseApp firebaseapp, Context context)
    {
        owner = firebaseapp;
        target = context;
        kind = 0;
    }
    //Creates the data collection storage of a FirebaseApp or an instance of a component
    @Override
    public final Object get()
    {
        // Only kind 0 has a case; any other value falls through to the component branch, whose
        // casts assume the second constructor.
        switch (kind)
        {
        case 0:
            FirebaseApp firebaseapp = (FirebaseApp)owner;
            Context context = (Context)target;
            String s = FirebaseApp.DEFAULT_APP_NAME;
            DataCollectionConfigStorage instance = new DataCollectionConfigStorage(context, firebaseapp.getPersistenceKey(), (Publisher)firebaseapp.d.get(Publisher.class));return instance;
        }
        ComponentRuntime runtime = (ComponentRuntime)owner;
        Component component = (Component)target;
        int i = ComponentRuntime.g;
        return component.getFactory().create(new ComponentCircularDependencyAutoProxy(component, runtime));
    }
}
