package net.briritia;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Encoder that always throws an exception naming the type it was called with.
 */
public final class UnknownTypeEncoder implements ObjectEncoder<Object> {
  public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

  @Override
  public void encode(Object value, ObjectEncoderContext context) {
    StringBuilder sb = new StringBuilder();
    sb.append("Couldn't find encoder for type ");
    // value must be non-null. getCanonicalName gives null for anonymous or local classes, and the
    // message then reads "null".
    sb.append(value.getClass().getCanonicalName());

    throw new EncodingException(sb.toString());
  }
}
