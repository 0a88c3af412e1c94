/*
 * Seek index with two modes chosen by constructor. Kind 0 returns one fixed entry pair for every
 * position, and kind 1 asks each track of a TrackGroup and keeps the pair whose first entry comes
 * earliest.
 */
package app.ads2;

public class SeekMapImpl implements SeekIndex {

    public final int kind;
    public final long durationUs;
    public final Object source;

    public SeekMapImpl(TrackGroup source, long durationUs) {
        this.kind = 1;
        this.source = source;
        this.durationUs = durationUs;
    }

    /**
     * A start position of 0 reuses the shared SeekEntry.START, and any other start builds a new
     * entry.
     */
    public SeekMapImpl(long durationUs, long startPosition) {
        this.kind = 0;
        this.durationUs = durationUs;
        SeekEntry entry =
                (startPosition == 0) ? SeekEntry.START :
                        new SeekEntry(0, startPosition);

        // Both seek points are the same entry.
        this.source = new SeekEntryPair(entry, entry);
    }

    @Override
    public final SeekEntryPair getSeekPoints(long j) {
        switch(kind){
            case 0:{
                return (SeekEntryPair) source;
            }
            default:{
                SeekEntryPair best;
                best = ((TrackGroup) source).tracks[0].getSeekPoints(j);
                for (int i = 1; i < ((TrackGroup) source).tracks.length; i++) {
                    SeekEntryPair candidate = ((TrackGroup) source).tracks[i].getSeekPoints(j);
                    if (candidate.first.position < best.first.position) {
                        best = candidate;
                    }
                }
                return best;
            }
        }
    }

    @Override
    public final long zza() {
        switch(kind){
            case 0:{
                return durationUs;
            }
            default:{
                return durationUs;
            }
        }
    }

    @Override
    public final boolean zzh() {
        switch(kind){
            case 0:{
                return false;
            }
            default:{
                return true;
            }
        }
    }
}
