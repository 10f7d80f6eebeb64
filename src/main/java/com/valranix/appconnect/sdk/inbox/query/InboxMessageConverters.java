/*
 * Maps an InboxMessage to an inbox table row and back, copying each field and storing the payload
 * as a JSON string. InsertMessageQuery, SelectMessagesQuery and UpdateMessagesQuery share these
 * static, stateless converters.
 */
package com.valranix.appconnect.sdk.inbox.query;

import com.valranix.appconnect.dao.InboxSchemaDBObject;
import com.valranix.appconnect.sdk.inbox.InboxMessage;
import com.valranix.appconnect.sdk.inbox.InboxPayloadWrapper;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;
import com.valranix.appconnect.sdk.util.Converter;

final class InboxMessageConverters {
    /**
     * The payload is serialized with AppConnectJsonConverter. The id is the last argument of the
     * row constructor, but the first argument of the InboxMessage constructor.
     */
    public static final Converter<InboxMessage, InboxSchemaDBObject> toDbObjectConverter = message -> new InboxSchemaDBObject(
            message.getInboxId(),
            message.getType(),
            message.getReceivedDate(),
            message.getExpirationDate(),
            message.getCustomerId(),
            AppConnectJsonConverter.getInstance().toJson(message.getPayload()),
            message.getStatus(),
            message.getId());
    /**
     * Parses the stored JSON payload back into an InboxPayloadWrapper, which is the inverse of
     * toDbObjectConverter.
     */
    public static final Converter<InboxSchemaDBObject, InboxMessage> fromDbObjectConverter = inboxSchemaDBObject -> new InboxMessage(
            inboxSchemaDBObject.getId(),
            inboxSchemaDBObject.getInboxId(),
            inboxSchemaDBObject.getType(),
            inboxSchemaDBObject.getReceivedDate(),
            inboxSchemaDBObject.getExpirationDate(),
            inboxSchemaDBObject.getCustomerId(),
            AppConnectJsonConverter.getInstance().fromJson(
                    inboxSchemaDBObject.getPayload(),
                    InboxPayloadWrapper.class),
            inboxSchemaDBObject.getStatus());
}
