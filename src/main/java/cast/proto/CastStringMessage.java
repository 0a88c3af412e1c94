/*
 * Message type with two string fields and an int list, plus a static ConverterMap built at class
 * load. Its default instance is registered with GeneratedMessageLite and returned by
 * dynamicMethod.
 */
package cast.proto;

import com.google.android.gms.internal.cast.zzjt;

public final class CastStringMessage extends GeneratedMessageLite<CastStringMessage, MessageBuilder>
        implements MessageLiteOrBuilder {

    private static final ConverterMap<Integer, zzjt> ORDER_STATUS_MAP = new androidx.fragment.app.t0_2();
    private static final CastStringMessage DEFAULT_INSTANCE = new CastStringMessage();
    private int bitField0_;
    /**
     * Strings start empty and the list starts as the shared empty list, so a new message holds no
     * nulls in these fields.
     */
    private String stringFieldOne_ = "";
    private String stringFieldTwo_ = "";
    private IntList valueList_ = Lists.EMPTY_LIST;

    static {
        GeneratedMessageLite.registerDefaultInstance(CastStringMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite message) {
        // Selectors 1, 3, 4, 5 and 6 map to byte 1, the MessageInfo, a new message, a new builder
        // and the default; 2 and any other selector give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE,
                        "", new Object[]{"", "", "", "", androidx.fragment.app.t0_2.F
                });
            case 3:
                return new CastStringMessage();
            case 4:
                return new MessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static CastStringMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
