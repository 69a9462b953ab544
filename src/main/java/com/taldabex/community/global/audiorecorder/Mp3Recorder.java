/*
 * Records microphone PCM audio and streams it into an MP3 file through a separate encoding thread.
 * On first use, startRecording builds the AudioRecord, a ring buffer, the output stream and a
 * DataEncodeThread. It then runs a reader thread that copies each audio block into the ring buffer
 * and publishes a decibel estimate in volumn. The encoder gets the ring buffer and stream, and it
 * is notified through AudioRecord position callbacks on its own handler. stopRecording clears
 * isRecording. The reader thread then stops the recorder, sends message 1 to the encoder, joins it
 * and closes the file.
 */
package com.taldabex.community.global.audiorecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;

import com.taldabex.community.business.manager.activity.ManagerAccidentAddActivity;
import com.taldabex.community.global.func.utils.ToastUtil;
import com.selvevio.sdk.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Recorder {
	private static final String TAG = "Mp3Recorder";
	private static final int DEFAULT_SAMPLING_RATE = 22050;
	private static final int FRAME_COUNT = 160;

	private AudioRecord audioRecord = null;
	private Context context;

	private int bufferSize;
	/**
	 * Latest decibel estimate as text. The reader thread writes it before each MSG_VOLUMN_SUCCESS
	 * message so the activity's handler can read it.
	 */
	public  String volumn;
	private RingBuffer ringBuffer;
	private byte[] buffer;
	private FileOutputStream os = null;
	private DataEncodeThread encodeThread;
	/**
	 * Volatile because the reader thread polls it while stopRecording clears it from the caller's
	 * thread.
	 */
	private volatile boolean isRecording = false;
	private int samplingRate;
	private int channelConfig;
	private PCMFormat audioFormat;
	private static final int BIT_RATE = 32;
	private File mp3;

	private static final int MSG_VOLUMN_SUCCESS = 0x01;
	
	
	static {
		// Loaded once when the class is initialized, before any recorder is constructed.
		System.loadLibrary("mp3lame");
	}

	public Mp3Recorder(int samplingRate, int channelConfig,
			PCMFormat audioFormat) {
		this.samplingRate = samplingRate;
		this.channelConfig = channelConfig;
		this.audioFormat = audioFormat;
	}
	public Mp3Recorder(Context context) {

		// Fixes the recorder to 22050 Hz mono 16-bit input. Only this constructor sets context, so
		// with the other one the toast receives null and no volume messages are sent.
		this(DEFAULT_SAMPLING_RATE, AudioFormat.CHANNEL_IN_MONO,
				PCMFormat.PCM_16BIT);
		this.context = context;
	}

	/**
	 * Start recording. Create an encoding thread. Start record from this
	 * thread.
	 * 
	 * @throws IOException
	 * @throws IllegalStateException
	 */
	public void startRecording(String strFilePath)
			throws IllegalStateException, IOException {
		// A second call while recording does nothing.
		if (isRecording) {
			return;
		}
		// audioRecord is null only before the first start or after the reader thread released it,
		// so each new recording reopens strFilePath and starts a new encoder.
		if (audioRecord == null) {
			initAudioRecorder(strFilePath);
		}
		try {
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			// When the recorder cannot start, the encoder is told to finish and joined before the
			// stream it writes to is closed; then the exception is rethrown to the caller.
			ToastUtil.showToast(context, "录音初始化失败");
			audioRecord.release();
			audioRecord = null;
			Message.obtain(encodeThread.getHandler(), 1).sendToTarget();
			try {
				encodeThread.join();
			} catch (InterruptedException ie) {
				LogUtil.d(TAG,"Faile to join encode thread");
			}
			try {
				os.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			throw e;
		}

		isRecording = true;
		new Thread() {
			@Override
			public void run() {

				while (isRecording) {
					// Reads one block of up to bufferSize bytes; the volume is computed over the
					// whole buffer, whatever count was read.
					int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
					double dbvolumn = calculateVolume(buffer);
					volumn = String.valueOf(dbvolumn);
					if(context instanceof ManagerAccidentAddActivity){
						((ManagerAccidentAddActivity)context).handler.sendMessage(((ManagerAccidentAddActivity)context).handler.obtainMessage(MSG_VOLUMN_SUCCESS));
					}
					// Only a positive count is stored, because AudioRecord.read returns negative
					// error codes.
					if (bufferReadResult > 0) {
						ringBuffer.write(buffer, bufferReadResult);
					}
				}
				try {
					// Setting audioRecord to null lets the next startRecording call rebuild the
					// recorder, file and encoder.
					audioRecord.stop();
					audioRecord.release();
					audioRecord = null;

					// tell the encoding thread to finish
					Message msg = Message.obtain(encodeThread.getHandler(), 1);
					msg.sendToTarget();
					LogUtil.d(TAG,"waiting for encoding thread");
					// Waiting for encoding thread
					encodeThread.join();
					LogUtil.d(TAG,"done encoding thread");

				} catch (InterruptedException e) {
					LogUtil.d(TAG,"Faile to join encode thread");
				} finally {

					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Stop recording.
	 * @throws IOException 
	 */
	public void stopRecording() throws IOException {
		LogUtil.d(TAG,"stop recording");
		isRecording = false;
		LogUtil.d(TAG,"stopRecording wait encord thread");
		
		// Blocks the caller, polling once per second until the encoder reports it has quit.
		// startRecording must have run first, or encodeThread is null.
		while(!encodeThread.getIsQuit()){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		LogUtil.d(TAG,"stopRecording done encord thread");
	}

	/**
	 * Initialize audio recorder
	 */
	private void initAudioRecorder(String strFilePath) throws IOException {
		int bytesPerFrame = audioFormat.getBytesPerFrame();
		// The minimum buffer is converted to frames and rounded up to a multiple of FRAME_COUNT;
		// for example, 882 frames gives 882 % 160 = 82, and adding 78 makes 960.
		int frameSize = AudioRecord.getMinBufferSize(samplingRate,
				channelConfig, audioFormat.getAudioFormat()) / bytesPerFrame;
		if (frameSize % FRAME_COUNT != 0) {
			frameSize += (FRAME_COUNT - frameSize % FRAME_COUNT);
			LogUtil.d(TAG,"Frame size: " + frameSize);
		}

		bufferSize = frameSize * bytesPerFrame;

		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				samplingRate, channelConfig, audioFormat.getAudioFormat(),
				bufferSize);

		// Holds ten read blocks, so the reader can get that far ahead of the encoder before writes
		// come up short.
		ringBuffer = new RingBuffer(bufferSize * 10);
		buffer = new byte[bufferSize];


		// Both rate arguments get samplingRate, and the channel count argument is 1.
		SimpleLame.init(samplingRate, 1, samplingRate, BIT_RATE);

		mp3 = new File(strFilePath);
		os = new FileOutputStream(mp3);

		encodeThread = new DataEncodeThread(ringBuffer, os, bufferSize);
		encodeThread.start();
		// Position callbacks are delivered on the encoder's handler every FRAME_COUNT frames.
		audioRecord.setRecordPositionUpdateListener(encodeThread,
				encodeThread.getHandler());
		audioRecord.setPositionNotificationPeriod(FRAME_COUNT);
	}

	
	/**
	 * 计算音量(分贝)
	 * 
	 * @param buffer buffer
	 */
	private double calculateVolume(byte[] buffer) {
		double sumVolume = 0.0;
		double avgVolume = 0.0;
		double volume = 0.0;
		// Reads little-endian 16-bit samples. A value of 0x8000 or more is negative and is folded
		// to its magnitude; for example, bytes F0 FF give 0xFFF0, and 0xFFFF - 0xFFF0 = 15.
		for (int i = 0; i < buffer.length; i += 2) {
			int v1 = buffer[i] & 0xFF;
			int v2 = buffer[i + 1] & 0xFF;
			int temp = v1 + (v2 << 8);// 小端
			if (temp >= 0x8000) {
				temp = 0xffff - temp;
			}
			sumVolume += Math.abs(temp);
		}

		avgVolume = sumVolume / buffer.length /2;
		
		// Adding 1 keeps the result at zero for silence; an average of 99 gives 10 * log10(100) =
		// 20.
		volume = Math.log10(1 + avgVolume) * 10; 

		return volume;
	}
}
