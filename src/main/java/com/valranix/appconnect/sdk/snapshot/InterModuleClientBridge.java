/*
 * Builds an implementation of T by class name through reflection and keeps a fallback instance for
 * when that fails. All loading happens once, in the constructor. getClient then returns the loaded
 * instance or the fallback, so callers never get null.
 */
package com.valranix.appconnect.sdk.snapshot;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.Converter;
import com.valranix.appconnect.sdk.util.Logger;

import java.util.Arrays;
import java.util.List;

public class InterModuleClientBridge<T> {

    /** Remote client. */
    @Nullable
    private T client;

    /** Fallback client. */
    @NonNull
    private T fallbackClient;

    /** Logger. */
    @NonNull
    private Logger logger;

    public InterModuleClientBridge(@NonNull final T fallbackClient, @NonNull final String className,
                                   @NonNull final Logger logger, final Object... args) {
        this.logger = logger;
        this.fallbackClient = fallbackClient;
        try {
            @SuppressWarnings("unchecked")
            final Class<T> implClass = (Class<T>) Class.forName(className);
            final Class[] classArray = new Class[args.length];

            final List<Object> argsList = Arrays.asList(args);
            // Constructor parameter types come from each argument's runtime class, so they must
            // match the declared types exactly: an Integer argument finds only an Integer
            // parameter, not int. With no arguments, the no-argument constructor is chosen. A null
            // argument throws inside the converter, and the generic catch below logs it.
            final Class[] params = CollectionUtil.convert(argsList, new Converter<Object, Class>() {
                @Nullable
                @Override
                public Class convert(@NonNull final Object object) {
                    return object.getClass();
                }
            }).toArray(classArray);
            client = implClass.getDeclaredConstructor(params).newInstance(args);
        } catch (ClassNotFoundException e) {
            // A missing class is logged only at verbose level. Any other reflective failure is
            // logged as an error. In both cases client stays null and the fallback is used.
            logger.verbose("Remote client not found in classpath: " + className);
        } catch (Exception e) {
            logger.error("an error occurred while accessing to remote client", e);
        }
    }

    @NonNull
    public final T getClient() {
        return client != null ? client : fallbackClient;
    }
}
