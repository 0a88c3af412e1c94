/*
 * Protobuf-style message that holds a list of AdSignal entries, a config and flag ints, with one
 * default instance made and registered when the class loads. Builders and the generic operations
 * come through that default instance.
 */
package app.ads2;

import com.google.android.gms.internal.ads.zzgve;

public final class AdSignalBatch extends ProtoMessageBase implements ProtoMessageInterface {
    private int bitField;
    private AdSignalConfig config;
    private int flags;
    private static final AdSignalBatch DEFAULT_INSTANCE;
    private byte memoizedIsInitialized = 2;
    private ProtoList signals = EmptyProtoList.EMPTY;
    private zzgve unknownFields = zzgve.y;
    private zzgve pendingFields = this.unknownFields;



    public static AdSignalBatchBuilder newBuilder() {
        return (AdSignalBatchBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * When zzc() on the current list returns false, the field is first replaced by
     * ProtoMessageBase.mutableCopy of it, so the add goes to that copy and the batch keeps it.
     */
    public static void addSignal(AdSignalBatch batch, AdSignal signal) {
        ProtoList protoList = batch.signals;
        if (!protoList.zzc()) {
            batch.signals = ProtoMessageBase.mutableCopy(protoList);
        }
        batch.signals.add(signal);
    }

    // Dispatches the generated-message operations selected by the method number.
    @Override
    public final Object invokeMethod(int i, ProtoMessageBase argument) {
        // The switch works on i minus 1. For example, i=1 returns the memoized byte, which starts
        // at 2, and i=6 returns the default instance; i=2 and any unlisted value reach the default
        // branch.
        switch ((i + -1)) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", AdSignal.class, "", "", ""});
            case 3:
                return new AdSignalBatch();
            case 4:
                return new AdSignalBatchBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // A non-null argument records 1, null records 0, and the call returns null.
                this.memoizedIsInitialized = (byte) (argument == null ? 0 : 1);
                return null;
        }
    }

    public static AdSignalBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        AdSignalBatch defaultInstance = new AdSignalBatch();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(AdSignalBatch.class, defaultInstance);
    }
}
