package net.briritia;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

/**
 * Encoder of {@link java.util.Map.Entry} which adds the key and the value to the context.
 */
public final class MapEntryEncoder implements ObjectEncoder<Map.Entry> {

  /**
   * Holds no state, so one shared instance serves every caller.
   */
  public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

  @Override
  public void encode(Map.Entry entry, ObjectEncoderContext objectEncoderContext) throws IOException {
    // The key goes under descriptor g and the value under h, in that order.
    objectEncoderContext.add(com.google.firebase.encoders.proto.a_2.g, entry.getKey());
    objectEncoderContext.add(com.google.firebase.encoders.proto.a_2.h, entry.getValue());
  }
}
