package com.bridelin.jdmusicplayer.testing

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaFormat
import android.os.Looper
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

/**
 * The media host of a Robolectric test: real 16-bit PCM WAV files (ExoPlayer 2.19.1 plays them
 * through WavExtractor and its codec bypass for PCM, into [HostAudioTrack]), a pass-through
 * "audio/raw" decoder (SoundFile's MediaCodec; ExoPlayer's codec path if bypass is off), the WAV
 * data for MediaExtractor, a microphone for AudioRecord, and a loop runner.
 * Robolectric resets these shadows after each test: call [install] in every test (@Before).
 */
object MediaHost {
    /** The name of the host's audio/raw decoder in the codec list. */
    const val RAW_DECODER = "host.audio.raw.decoder"
    private const val BUFFER_SIZE = 256 * 1024

    /** The codecs and the microphone; checks that [HostAudioTrack] is registered. */
    @JvmStatic
    fun install() {
        val probe = AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 1600, AudioTrack.MODE_STREAM)
        check(Shadow.extract<Any>(probe) is HostAudioTrack) {
            "Register the host's AudioTrack: robolectric.properties shadows=${HostAudioTrack::class.java.name}"
        }
        probe.release()
        val passThrough = ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE) { input, output -> output.put(input) }
        ShadowMediaCodec.addDecoder(RAW_DECODER, passThrough) // ExoPlayer creates it by name
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, passThrough) // SoundFile creates it by type
        // The host has no AAC encoder (Robolectric's default codec would write raw PCM into the .m4a).
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE,
            object : ShadowMediaCodec.CodecConfig.Codec {
                override fun process(input: ByteBuffer, output: ByteBuffer) = Unit
                override fun onConfigured(format: MediaFormat?, surface: android.view.Surface?,
                                          crypto: android.media.MediaCrypto?, flags: Int) =
                    throw IllegalArgumentException("no AAC encoder on this host")
            }))
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW) }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(RAW_DECODER).setIsSoftwareOnly(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
            .build())
        MediaCodecUtil.clearDecoderInfoCache() // ExoPlayer's static cache outlives a test
        installMicrophone()
    }

    /** Writes a sine tone of durationMs as a 16-bit PCM WAV file, and gives MediaExtractor its data. */
    @JvmStatic
    @JvmOverloads
    fun writeWav(file: File, durationMs: Int, channels: Int = 2, sampleRate: Int = 44100, frequencyHz: Double = 440.0): File {
        val frames = (sampleRate.toLong() * durationMs / 1000).toInt()
        val data = ByteBuffer.allocate(frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until frames) {
            val sample = (sin(2 * PI * frequencyHz * i / sampleRate) * 12000).toInt().toShort()
            repeat(channels) { data.putShort(sample) }
        }
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.capacity()).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(channels.toShort()).putInt(sampleRate).putInt(sampleRate * channels * 2)
            .putShort((channels * 2).toShort()).putShort(16).put("data".toByteArray()).putInt(data.capacity())
        file.parentFile?.mkdirs()
        file.writeBytes(header.array() + data.array())
        addExtractorData(file)
        return file
    }

    /**
     * Lets MediaExtractor.setDataSource(path) read a 16-bit PCM WAV file (written here or by the
     * app) as one audio/raw track; its getSampleTime stays 0 (Robolectric), so no duration is given.
     */
    @JvmStatic
    fun addExtractorData(file: File) {
        val bytes = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        var channels = 0
        var sampleRate = 0
        var position = 12
        while (position + 8 <= bytes.limit()) {
            val id = String(bytes.array(), position, 4)
            val size = bytes.getInt(position + 4)
            if (id == "fmt ") {
                channels = bytes.getShort(position + 10).toInt()
                sampleRate = bytes.getInt(position + 12)
            } else if (id == "data") {
                val pcm = bytes.array().copyOfRange(position + 8, minOf(bytes.limit(), position + 8 + size))
                val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, sampleRate, channels)
                ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, pcm)
                if (file.absolutePath != file.path) {
                    ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.absolutePath), format, pcm)
                }
                return
            }
            position += 8 + size + (size and 1)
        }
        throw IllegalArgumentException("$file is no PCM WAV file")
    }

    /** A microphone that hears a sine tone, delivered in real time as a device's does. */
    @JvmStatic
    @JvmOverloads
    fun installMicrophone(frequencyHz: Double = 440.0) {
        ShadowAudioRecord.setSourceProvider { record ->
            val rate = record.sampleRate
            val channels = record.channelCount
            val start = System.nanoTime()
            var frame = 0L
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                    val frames = size / channels
                    val dueNs = start + (frame + frames) * 1_000_000_000L / rate
                    val waitNs = dueNs - System.nanoTime()
                    if (waitNs > 0) Thread.sleep(waitNs / 1_000_000, (waitNs % 1_000_000).toInt())
                    for (i in 0 until frames * channels) {
                        buffer[offset + i] = (sin(2 * PI * frequencyHz * (frame + i / channels) / rate) * 12000).toInt().toShort()
                    }
                    frame += frames
                    return frames * channels
                }
            }
        }
    }

    /**
     * Runs the main looper stepMs of Robolectric's clock at a time (background loopers such as
     * ExoPlayer's playback thread run by themselves) until condition holds; fails after timeoutMs
     * of real time. Audio plays in real time, the clock runs about 8 times as fast.
     */
    @JvmStatic
    @JvmOverloads
    fun runUntil(timeoutMs: Long = 10_000, stepMs: Long = 10, condition: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("Condition not met within $timeoutMs ms")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(1)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * An AudioTrack that plays in real time, as a device's does: its playback head moves with
 * System.nanoTime while it plays, up to the frames written; writes take what fits in its buffer
 * (a blocking write waits for room); the notification marker fires. Robolectric's own consumes
 * every write at once, so a player would race through a song. Registered in robolectric.properties.
 */
@Implements(AudioTrack::class)
class HostAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var played = 0.0
    private var lastNs = 0L
    private var marker = 0

    @Implementation
    override fun play() {
        super.play()
        lastNs = System.nanoTime()
    }

    @Implementation
    override fun flush() {
        super.flush()
        played = 0.0
    }

    @Implementation
    @Synchronized
    override fun getPlaybackHeadPosition(): Int {
        val now = System.nanoTime()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played += (now - lastNs) * track.sampleRate / 1e9
        lastNs = now
        played = minOf(played, super.getPlaybackHeadPosition().toDouble())
        if (marker in 1..played.toInt()) {
            marker = 0
            AudioTrack::class.java.getDeclaredMethod("postEventFromNative", Any::class.java, Int::class.java,
                Int::class.java, Int::class.java, Any::class.java)
                .apply { isAccessible = true }.invoke(null, WeakReference(track), 3, 0, 0, null)
        }
        return played.toInt()
    }

    @Implementation
    protected fun native_set_marker_pos(frames: Int): Int {
        marker = frames
        return 0
    }

    @Implementation
    protected fun native_get_marker_pos(): Int = marker

    @Implementation
    override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, isBlocking: Boolean): Int =
        paced(size, isBlocking) { done, n -> super.native_write_byte(data, offset + done, n, format, isBlocking) }

    @Implementation
    override fun native_write_native_bytes(buffer: ByteBuffer, position: Int, size: Int, format: Int, isBlocking: Boolean): Int =
        paced(size, isBlocking) { done, n -> super.native_write_native_bytes(buffer, position + done, n, format, isBlocking) }

    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, isBlocking: Boolean): Int {
        val bytes = ByteBuffer.allocate(size * 2).order(ByteOrder.LITTLE_ENDIAN)
        bytes.asShortBuffer().put(data, offset, size)
        return native_write_byte(bytes.array(), 0, size * 2, format, isBlocking) / 2
    }

    /** Writes what fits; a blocking write waits for room while the track plays. */
    private fun paced(size: Int, blocking: Boolean, write: (Int, Int) -> Int): Int {
        val frameBytes = track.channelCount * (if (track.audioFormat == AudioFormat.ENCODING_PCM_FLOAT) 4 else 2)
        var done = 0
        while (done < size) {
            val queued = super.getPlaybackHeadPosition() - getPlaybackHeadPosition()
            val room = minOf(size - done, (track.bufferSizeInFrames - queued) * frameBytes) / frameBytes * frameBytes
            if (room > 0) done += write(done, room)
            else if (blocking && track.playState == AudioTrack.PLAYSTATE_PLAYING) Thread.sleep(2)
            else break
        }
        return done
    }
}
