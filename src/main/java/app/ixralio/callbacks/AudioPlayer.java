/*
 * Plays a span of decoded 16-bit PCM samples through a streaming AudioTrack, fed by a background
 * thread that copies chunks from the shared sample buffer. The constructor sizes the buffer and
 * track and sets a marker on the last frame, which PlaybackMarkerListener uses to stop playback
 * and notify the activity. play() starts the track and a feeding thread at frameOffset. stop()
 * clears the playing flag and joins that thread. seekTo() stops, moves frameOffset and restarts
 * only if audio was playing.
 */
package app.ixralio.callbacks;

import android.media.AudioTrack;
import android.os.Build;

import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.sound_file.SoundFile;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import java.nio.ShortBuffer;

public final class AudioPlayer {
    public AudioTrack audioTrack;
    public short[] buffer;
    public int channels;
    public int frameOffset;
    public PlaybackListener listener;
    /**
     * Written by the caller's thread and read by the feeding thread's loop, so a change made in
     * stop() is seen by the running thread.
     */
    public volatile boolean playing;
    public ExoPlayer player;
    public Thread playbackThread;
    public ShortBuffer samples;
    public int sampleRate;
    public int totalFrames;

    public interface PlaybackListener {
    }

    public AudioPlayer(SoundFile soundFile, ExoPlayer exoPlayer) {
        ShortBuffer shortBuffer = soundFile.samples;
        // On API levels 24 and 25 the SoundFile's own buffer is used; on others, a read-only view
        // with its own position, so moving the position here does not move the SoundFile's.
        shortBuffer = shortBuffer != null ? (Build.VERSION.SDK_INT < 24 || Build.VERSION.SDK_INT > 25) ? shortBuffer.asReadOnlyBuffer() : shortBuffer : null;
        int i = soundFile.sampleRate;
        int i2 = soundFile.channels;
        int i3 = soundFile.numFrames;
        this.samples = shortBuffer;
        this.sampleRate = i;
        this.channels = i2;
        this.totalFrames = i3;
        this.frameOffset = 0;
        // The constants are AudioFormat values: 4 is mono output, 12 is stereo output and 2 is
        // 16-bit PCM.
        int minBufferSize = AudioTrack.getMinBufferSize(i, i2 == 1 ? 4 : 12, 2);
        // Bytes in one second of audio. For example, stereo at 44100 Hz gives 2 * 44100 * 2 =
        // 176400 bytes, so the buffer holds 88200 shorts.
        int i4 = this.channels * this.sampleRate * 2;
        if (minBufferSize < i4) {
            minBufferSize = i4;
        }
        this.buffer = new short[minBufferSize / 2];
        // Stream type 3 is music and mode 1 is streaming, so samples must be pushed with write()
        // while the track plays.
        this.audioTrack = new AudioTrack(3, this.sampleRate, this.channels == 1 ? 4 : 12, 2, this.buffer.length * 2, 1);
        // The marker sits on the last frame, so onMarkerReached fires when the whole file has
        // played.
        this.audioTrack.setNotificationMarkerPosition(this.totalFrames - 1);
        this.audioTrack.setPlaybackPositionUpdateListener(new PlaybackMarkerListener(this));
        this.playbackThread = null;
        this.playing = true;
        this.listener = null;
        this.player = exoPlayer;
    }

    public final boolean isPlaying() {
        return this.audioTrack.getPlayState() == 3;
    }

    public final int getPositionMs() {
        // The head position counts frames in the current play run, so the run's starting frame is
        // added. For example, offset 22050 plus head 22050 at 44100 Hz gives 1000 ms.
        double playbackHeadPosition = this.frameOffset + this.audioTrack.getPlaybackHeadPosition();
        double d = this.sampleRate;
        Double.isNaN(d);
        Double.isNaN(playbackHeadPosition);
        return (int) (1000.0d / d * playbackHeadPosition);
    }

    public final void seekTo(int i) {
        boolean isPlaying = isPlaying();
        stop();
        double d = i;
        double d2 = this.sampleRate;
        Double.isNaN(d2);
        Double.isNaN(d);
        // Converts milliseconds to frames, clamped to totalFrames. For example, 1500 ms at 44100
        // Hz gives frame 66150.
        this.frameOffset = (int) (d2 / 1000.0d * d);
        int i2 = this.frameOffset;
        int i3 = this.totalFrames;
        if (i2 > i3) {
            this.frameOffset = i3;
        }
        // The head restarts from the new offset, so the marker is placed at the frames left after
        // the offset, minus one.
        this.audioTrack.setNotificationMarkerPosition((this.totalFrames - 1) - this.frameOffset);
        if (isPlaying) {
            play();
        }
    }

    public final void play() {
        if (!isPlaying()) {
            this.playing = true;
            this.audioTrack.flush();
            Player exoPlayer = this.player;
            // Pauses the ExoPlayer if it is playing, so the two players do not sound at once.
            if (exoPlayer != null && exoPlayer.isPlaying()) {
                this.player.setPlayWhenReady(false);
            }
            this.audioTrack.play();
            this.playbackThread = new Thread() {
                @Override
                public void run() {
                    // Samples are interleaved, so the frame offset is multiplied by the channel
                    // count to get a sample index.
                    int i = AudioPlayer.this.frameOffset * AudioPlayer.this.channels;
                    if (AudioPlayer.this.samples != null) {
                        AudioPlayer.this.samples.position(i);
                        int i2 = AudioPlayer.this.totalFrames * AudioPlayer.this.channels;
                        while (AudioPlayer.this.samples.position() < i2 && AudioPlayer.this.playing) {
                            int position = i2 - AudioPlayer.this.samples.position();
                            // On the last partial chunk, the tail is zeroed and the remaining
                            // samples are copied to the front. A full buffer is then still
                            // written. For example, with 88200 shorts and 1000 samples left, 87200
                            // zeros follow the audio.
                            if (position < AudioPlayer.this.buffer.length) {
                                for (int i3 = position; i3 < AudioPlayer.this.buffer.length; i3++) {
                                    AudioPlayer.this.buffer[i3] = 0;
                                }
                                AudioPlayer.this.samples.get(AudioPlayer.this.buffer, 0, position);
                            } else {
                                AudioPlayer.this.samples.get(AudioPlayer.this.buffer);
                            }
                            // In streaming mode, write blocks until the track has room, which
                            // paces this loop at playback speed.
                            AudioPlayer.this.audioTrack.write(AudioPlayer.this.buffer, 0, AudioPlayer.this.buffer.length);
                        }
                    }
                }
            };
            this.playbackThread.start();
        }
    }

    public final void stop() {
        // Returns unless the track is playing or paused (play state 3 or 2), so calling stop()
        // again does nothing.
        if (!isPlaying() && this.audioTrack.getPlayState() != 2) {
            return;
        }
        // Clearing the flag ends the feeding loop. The join below then waits for the thread to
        // finish before the track is flushed, so a later play() never runs two feeding threads.
        this.playing = false;
        this.audioTrack.pause();
        this.audioTrack.stop();
        Thread thread = this.playbackThread;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException unused) {
            }
            this.playbackThread = null;
        }
        this.audioTrack.flush();
    }
}
