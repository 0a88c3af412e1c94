/*
 * Holds a sound as 16-bit samples with the channels interleaved, made either by decoding a file
 * (create) or by recording from the microphone (record). readFile decodes the first audio track
 * through MediaExtractor and MediaCodec into a growing byte buffer, then views it as little-endian
 * shorts. recordAudio fills a growing ShortBuffer from AudioRecord and copies it into the same
 * little-endian layout. Both end with computeFrameGains, which gives one gain per 1024 sample
 * frames for the waveform. writeFile (AAC in MPEG-4) and writeWavFile (PCM) write out a clamped
 * range of sample frames; the public fields must be filled before either is called.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.sound_file;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.Locale;

/**
 * A sound held as 16-bit samples (interleaved when it has two channels): decoded from a file with
 * MediaExtractor/MediaCodec, or recorded from the microphone with AudioRecord. It also keeps the
 * gain of each waveform frame (SAMPLES_PER_FRAME samples) for the waveform, and writes a part of
 * itself as an AAC (.m4a) or WAV file.
 */
public class SoundFile {

    /** Told how far loading (a fraction) or recording (seconds) is; false stops it. */
    public interface ProgressListener {
        /**
         * Called with the progress value; returning false stops loading or recording.
         */
        boolean reportProgress(double progress);
    }

    /** The number of sample frames summed up into one waveform frame. */
    public static final int SAMPLES_PER_FRAME = 1024;

    /**
     * Lower-case, matching the lower-cased name in isFilenameSupported.
     */
    private static final String[] SUPPORTED_EXTENSIONS = {
            "mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg", "flac", "opus"
    };

    /**
     * Microseconds to wait on each dequeue call, so the coding loops poll rather than block.
     */
    private static final int TIMEOUT_US = 1000;

    /** The samples, little-endian 16-bit, channels interleaved. */
    public ShortBuffer samples;
    /**
     * Can be replaced by the decoder's output format during decoding.
     */
    public int sampleRate;
    public int channels;
    /** The number of sample frames (samples per channel). */
    public int numFrames;
    /**
     * The upper-cased file extension, such as "MP3", or "RAW" for a recording.
     */
    public String fileType;
    public int avgBitrateKbps;
    /**
     * Input file bytes, or the PCM byte count for a recording.
     */
    public int fileSize;

    /**
     * One entry per waveform frame, filled by computeFrameGains.
     */
    private int[] frameGains;
    private int numWaveFrames;

    public static String[] getSupportedExtensions() {
        // Returns the shared array itself, not a copy.
        return SUPPORTED_EXTENSIONS;
    }

    public static boolean isFilenameSupported(String filename) {
        // "Song.MP3" splits into "song" and "mp3" and is accepted. "song" and "song." both leave
        // one part, since split drops trailing empty strings, and are refused.
        String[] parts = filename.toLowerCase(Locale.ROOT).split("\\.");
        if (parts.length < 2) {
            return false;
        }
        return Arrays.asList(SUPPORTED_EXTENSIONS).contains(parts[parts.length - 1]);
    }

    /**
     * Decodes the file at path. Null when the file is missing or its extension is not one of
     * the supported ones. When the listener answers false, decoding stops with what it has.
     */
    public static SoundFile create(String path, ProgressListener progressListener) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        if (!isFilenameSupported(file.getName())) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.readFile(file, progressListener);
        return soundFile;
    }

    /**
     * Records mono 44.1 kHz sound from the microphone until the listener (told the seconds
     * recorded so far) answers false. Null when the recorder cannot be opened.
     */
    public static SoundFile record(ProgressListener progressListener) {
        SoundFile soundFile = new SoundFile();
        if (!soundFile.recordAudio(progressListener)) {
            return null;
        }
        return soundFile;
    }

    public int getNumWaveFrames() {
        return numWaveFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    /** The length in seconds. */
    public double getDurationSeconds() {
        return sampleRate > 0 ? (double) numFrames / sampleRate : 0;
    }

    private void readFile(File inputFile, ProgressListener progressListener) throws IOException {
        fileSize = (int) inputFile.length();
        // Splits the full path on dots and keeps the last part as the type.
        String[] parts = inputFile.getPath().split("\\.");
        fileType = parts[parts.length - 1].toUpperCase(Locale.ROOT);

        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(inputFile.getPath());
            MediaFormat format = null;
            int trackCount = extractor.getTrackCount();
            // Only the first track whose MIME type starts with "audio/" is decoded.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    break;
                }
            }
            if (format == null) {
                throw new IOException("No audio track found in " + inputFile);
            }
            // The decoder can report a different layout, which the INFO_OUTPUT_FORMAT_CHANGED
            // branch picks up.
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // 0 when the container gives no duration; progress then falls back to bytes read
            // against file size.
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;

            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            // About one minute of stereo 44.1 kHz to start with; it grows as needed.
            ByteBuffer decoded = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            long totalRead = 0;
            // Each pass feeds at most one input buffer and takes at most one output buffer. The
            // loop ends on output end-of-stream or when the listener answers false.
            while (true) {
                if (!inputDone) {
                    int inputIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                        inputBuffer.clear();
                        int size = extractor.readSampleData(inputBuffer, 0);
                        // A negative size means the extractor is out of data, so an empty
                        // end-of-stream buffer is queued.
                        if (size < 0) {
                            codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long sampleTime = extractor.getSampleTime();
                            codec.queueInputBuffer(inputIndex, 0, size, sampleTime, 0);
                            extractor.advance();
                            totalRead += size;
                            if (progressListener != null) {
                                double fraction;
                                if (durationUs > 0) {
                                    // A sample at 30 s of a 120 s track reports 0.25.
                                    fraction = Math.min(1.0, (double) sampleTime / durationUs);
                                } else {
                                    fraction = fileSize > 0 ? Math.min(1.0, (double) totalRead / fileSize) : 0;
                                }
                                // Leaves the loop with what has been decoded so far; the finally
                                // block still stops and releases the codec.
                                if (!progressListener.reportProgress(fraction)) {
                                    break;
                                }
                            }
                        }
                    }
                }
                int outputIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outputIndex >= 0) {
                    if (info.size > 0) {
                        ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                        // The decoded data lies at info.offset and is info.size bytes long.
                        outputBuffer.position(info.offset);
                        outputBuffer.limit(info.offset + info.size);
                        if (decoded.remaining() < info.size) {
                            // Doubles the capacity, or grows just enough if that is more. At 1 MiB
                            // capacity with 1,040,000 bytes used and 16,384 arriving, it becomes 2
                            // MiB.
                            int newCapacity = Math.max(decoded.capacity() * 2, decoded.position() + info.size);
                            ByteBuffer bigger = ByteBuffer.allocate(newCapacity);
                            // Flipped so that only the bytes written so far are copied.
                            decoded.flip();
                            bigger.put(decoded);
                            decoded = bigger;
                        }
                        decoded.put(outputBuffer);
                    }
                    // Every output buffer goes back to the codec, empty ones included.
                    codec.releaseOutputBuffer(outputIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outputFormat = codec.getOutputFormat();
                    if (outputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        channels = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }
                    if (outputFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }
                }
            }
            decoded.flip();
            // The byte order must be set before asShortBuffer, because the view takes the order at
            // creation.
            decoded.order(ByteOrder.LITTLE_ENDIAN);
            samples = decoded.asShortBuffer();
            // 88,200 shorts in stereo make 44,100 sample frames, which is one second at 44.1 kHz.
            numFrames = channels > 0 ? samples.limit() / channels : 0;
            // File bits divided by the duration in seconds. 1,000,000 bytes over 4,410,000 frames
            // at 44100 Hz (100 s) gives 8,000,000 / 100 / 1000 = 80 kbps.
            avgBitrateKbps = numFrames > 0 ? (int) ((fileSize * 8L) * ((double) sampleRate / numFrames) / 1000) : 0;
        } finally {
            if (codec != null) {
                try {
                    // stop can throw IllegalStateException when the codec never started; it is
                    // ignored so that both releases still run.
                    codec.stop();
                } catch (IllegalStateException ignored) {
                }
                codec.release();
            }
            extractor.release();
        }
        // Outside the try, so it runs only when decoding did not throw.
        computeFrameGains();
    }

    private boolean recordAudio(ProgressListener progressListener) {
        channels = 1;
        sampleRate = 44100;
        fileType = "RAW";
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // At least one second of buffer.
        if (minBufferSize < sampleRate * 2) {
            minBufferSize = sampleRate * 2;
        }
        AudioRecord audioRecord;
        try {
            // A SecurityException, such as one from missing record permission, makes record return
            // null.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        } catch (IllegalArgumentException | SecurityException e) {
            return false;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return false;
        }
        // Twenty seconds to start with; it grows by ten seconds at a time.
        ShortBuffer recorded = ShortBuffer.allocate(20 * sampleRate);
        // Reads up to SAMPLES_PER_FRAME samples per pass.
        short[] buffer = new short[SAMPLES_PER_FRAME];
        audioRecord.startRecording();
        while (true) {
            // The buffer grows before each read, so the put below always fits.
            if (recorded.remaining() < buffer.length) {
                ShortBuffer bigger = ShortBuffer.allocate(recorded.capacity() + 10 * sampleRate);
                recorded.flip();
                bigger.put(recorded);
                recorded = bigger;
            }
            // Only positive counts are stored; error codes and zero are skipped.
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read > 0) {
                recorded.put(buffer, 0, read);
            }
            if (progressListener != null
                    && !progressListener.reportProgress((double) recorded.position() / sampleRate)) {
                break;
            }
        }
        audioRecord.stop();
        audioRecord.release();

        // Mono, so there is one sample per frame.
        numFrames = recorded.position();
        // Copied into little-endian bytes, so a recording has the same sample layout as a decoded
        // file.
        ByteBuffer bytes = ByteBuffer.allocate(numFrames * 2).order(ByteOrder.LITTLE_ENDIAN);
        recorded.flip();
        bytes.asShortBuffer().put(recorded);
        samples = bytes.asShortBuffer();
        fileSize = numFrames * 2;
        // 44100 * 16 / 1000 gives 705 in integer division.
        avgBitrateKbps = sampleRate * 16 / 1000;
        computeFrameGains();
        return true;
    }

    /**
     * The gain of each waveform frame: the square root of the loudest sample (the channels
     * averaged) within it.
     */
    private void computeFrameGains() {
        // Rounds up: 2049 sample frames make 3 waveform frames, the last one partial.
        numWaveFrames = (numFrames + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numWaveFrames];
        // With no samples or channels, every gain stays 0.
        if (samples == null || channels <= 0) {
            return;
        }
        // Absolute gets on a duplicate leave the position of samples untouched.
        ShortBuffer source = samples.duplicate();
        for (int frame = 0; frame < numWaveFrames; frame++) {
            int first = frame * SAMPLES_PER_FRAME;
            int last = Math.min(numFrames, first + SAMPLES_PER_FRAME);
            int maxGain = 0;
            for (int i = first; i < last; i++) {
                int sum = 0;
                for (int c = 0; c < channels; c++) {
                    // Samples are interleaved, so channel c of frame i is at i * channels + c.
                    sum += Math.abs(source.get(i * channels + c));
                }
                int gain = sum / channels;
                if (gain > maxGain) {
                    maxGain = gain;
                }
            }
            // The square root shrinks the range: a peak of 16384 gives 128, and the largest,
            // 32768, gives 181.
            frameGains[frame] = (int) Math.sqrt(maxGain);
        }
    }

    /**
     * Writes numFrames sample frames from startFrame as AAC in an MPEG-4 (.m4a) file, through
     * MediaCodec and MediaMuxer.
     */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        // Clamps the range to the sound. startFrame 100 with 1000 frames asked and 600 in the
        // sound writes frames 100..599.
        int first = Math.max(0, startFrame);
        int end = Math.min(this.numFrames, first + Math.max(0, numFrames));
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // 64 kbps per channel, so 128000 for stereo.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);

        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        MediaMuxer muxer = null;
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int track = -1;
            boolean muxerStarted = false;
            ShortBuffer source = samples.duplicate();
            int frame = first;
            boolean inputDone = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                if (!inputDone) {
                    int inputIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                        inputBuffer.clear();
                        inputBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        // Whole frames that fit the input buffer: 16384 bytes in stereo hold 4096
                        // frames.
                        int framesToWrite = Math.min(inputBuffer.remaining() / (2 * channels), end - frame);
                        // Relative to the first frame, so the output starts at time 0; 44100
                        // frames in at 44.1 kHz is 1,000,000 µs.
                        long presentationUs = (long) (frame - first) * 1000000L / sampleRate;
                        // Once no frames remain, an empty end-of-stream buffer is queued.
                        if (framesToWrite <= 0) {
                            codec.queueInputBuffer(inputIndex, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            for (int i = frame * channels; i < (frame + framesToWrite) * channels; i++) {
                                inputBuffer.putShort(source.get(i));
                            }
                            codec.queueInputBuffer(inputIndex, 0, framesToWrite * 2 * channels, presentationUs, 0);
                            frame += framesToWrite;
                        }
                    }
                }
                int outputIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The track is added only once the encoder reports its output format, which
                    // carries the codec setup data, and the muxer starts right after.
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (outputIndex >= 0) {
                    // Codec config buffers are not written as samples; their data reaches the
                    // muxer through the output format.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    // Data arriving before the muxer has started is dropped.
                    if (info.size > 0 && muxerStarted) {
                        ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                        outputBuffer.position(info.offset);
                        outputBuffer.limit(info.offset + info.size);
                        muxer.writeSampleData(track, outputBuffer, info);
                    }
                    codec.releaseOutputBuffer(outputIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // Stopped only when started, since stop is invalid on a muxer that never started.
            if (muxerStarted) {
                muxer.stop();
            }
        } finally {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
            }
            codec.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /** Writes numFrames sample frames from startFrame as a 16-bit PCM WAV file. */
    public void writeWavFile(File outputFile, int startFrame, int numFrames) throws IOException {
        int first = Math.max(0, startFrame);
        int end = Math.min(this.numFrames, first + Math.max(0, numFrames));
        // 44100 stereo frames give 176,400 bytes.
        int dataSize = (end - first) * channels * 2;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'});
        // The RIFF size excludes the first 8 bytes: 4 for "WAVE", 24 for the fmt chunk and 8 for
        // the data chunk header make 36, plus the data.
        header.putInt(36 + dataSize);
        header.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        // A 16-byte fmt chunk, then format code 1 for PCM.
        header.putInt(16);
        header.putShort((short) 1);
        header.putShort((short) channels);
        header.putInt(sampleRate);
        // Byte rate, then block align (bytes per sample frame); 44.1 kHz stereo gives 176,400 and
        // 4.
        header.putInt(sampleRate * channels * 2);
        header.putShort((short) (channels * 2));
        header.putShort((short) 16);
        header.put(new byte[]{'d', 'a', 't', 'a'});
        header.putInt(dataSize);

        ShortBuffer source = samples.duplicate();
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            out.write(header.array());
            // Holds at most one waveform frame's worth of samples per write.
            ByteBuffer chunk = ByteBuffer.allocate(SAMPLES_PER_FRAME * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
            int frame = first;
            while (frame < end) {
                int count = Math.min(SAMPLES_PER_FRAME, end - frame);
                chunk.clear();
                for (int i = frame * channels; i < (frame + count) * channels; i++) {
                    chunk.putShort(source.get(i));
                }
                // Writes only the filled part, since the last chunk can be short.
                out.write(chunk.array(), 0, chunk.position());
                frame += count;
            }
        }
    }
}
