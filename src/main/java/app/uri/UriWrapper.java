package app.uri;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

/**
 * Equality and hash code both come only from the wrapped Uri, so equal URIs give equal wrappers in
 * sets and map keys.
 */
public final class UriWrapper
{

    public final Uri uri; //Holds an immutable URI

    public UriWrapper(Uri uri) {

        this.uri = uri;

    }

    @Override
    public final boolean equals(@Nullable Object obj) {

        if (this == obj) {

            return true;

        }
        if (!(obj instanceof UriWrapper)) {

            return false;

        }

        UriWrapper uriWrapper = (UriWrapper) obj;

        // Objects.equal treats two null URIs as equal, so two wrappers of null also compare equal.
        return Objects.equal(uriWrapper.uri, this.uri); //equality is determined by the wrapped URI

    }

    @Override
    public final int hashCode() {

        return Objects.hashCode(this.uri); //return hashcode calculated by the wrapped URI

    }


}
