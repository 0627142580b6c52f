/*
 * Reads raw samples from one file and writes encoded frames to another in a single blocking call.
 * A loop alternates between feeding input buffers to a MediaCodec encoder and draining its output
 * buffers. Once the file is used up, an empty end-of-stream buffer is queued, and the loop ends
 * only when that flag comes back out of the encoder. The finally block closes the streams and
 * stops and releases the codec, also after an exception.
 */
package com.cymefen.sso.common.widget.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Encodes 8 kHz, 16-bit, mono PCM into an AMR-NB file ("#!AMR\n" and the codec's frames) with the
 * platform's AMR-NB encoder.
 */
public class AmrEncoder {

    private static final int SAMPLE_RATE = 8000;
    /**
     * A 10 ms wait per dequeue lets the loop keep alternating between input and output instead of
     * blocking on either.
     */
    private static final long TIMEOUT_US = 10000;

    public static void pcm2Amr(String pcmPath, String amrPath) throws IOException {
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, SAMPLE_RATE, 1);
        // 12200 bit/s is the highest AMR-NB mode.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(pcmPath);
            out = new FileOutputStream(amrPath);
            out.write("#!AMR\n".getBytes("US-ASCII"));
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // 320 bytes are 160 16-bit samples, which is one 20 ms AMR frame at 8 kHz.
            byte[] chunk = new byte[320];
            boolean inputDone = false;
            boolean outputDone = false;
            long presentationUs = 0;
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(inIndex);
                        buffer.clear();
                        // A read never asks for more than the codec's input buffer can hold.
                        int read = in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
                        if (read <= 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(chunk, 0, read);
                            codec.queueInputBuffer(inIndex, 0, read, presentationUs, 0);
                            // Example: 320 bytes are 160 samples, and 160 × 1,000,000 / 8000 adds
                            // 20,000 µs to the timestamp.
                            presentationUs += read / 2 * 1000000L / SAMPLE_RATE;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    // Codec-config buffers carry setup data rather than audio frames, so they are
                    // not written to the file.
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                        byte[] frame = new byte[info.size];
                        // Copies exactly info.size bytes starting at info.offset.
                        buffer.position(info.offset);
                        buffer.get(frame);
                        out.write(frame);
                    }
                    // Every dequeued output buffer is returned, written or not, or the codec would
                    // run out of buffers.
                    codec.releaseOutputBuffer(outIndex, false);
                    // End of stream is checked after the buffer's data has been written, so the
                    // last frame is kept.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
            codec.stop();
            codec.release();
        }
    }
}
