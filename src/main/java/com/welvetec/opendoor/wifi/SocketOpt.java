/*
 * Sends one request datagram to the door at OPEN_SERVER_IPADDRESS and waits for a single reply on
 * LOCAL_PORT, reporting the outcome through a ReceiverListener. initUdpSocket picks the mode:
 * blocking DatagramSockets (a separate sender and receiver) or a non-blocking DatagramChannel
 * polled by a Selector. sendData then starts a sending thread and a receiving thread for that
 * mode, which share mCurrentSendMsg, mLoopFlag and the socket fields. Register the listener before
 * initUdpSocket so setup failures can be reported. When a worker thread catches an exception, it
 * reports a QDAccessResult error and calls close.
 */
package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.bean.QDAccessResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Arrays;
import java.util.Iterator;

public class SocketOpt {
	protected static final String TAG = "QC202/SocketSend";
	private static final int RETRY_COUNT = 3;
	private DatagramSocket mUDPSocket = null;
	/**
	 * Milliseconds, applied only to the blocking sockets: a receive with no reply for 15 s throws
	 * and is reported as a read error.
	 */
	private static final int SOCKET_TIMEOUT = 15000;
	private DatagramChannel mUDPSocketChannel = null;
	private Selector mUDPSeletctor = null;
	/**
	 * The door's address on its own access point. The system properties
	 * "welvetec.opendoor.wifi.host" and "welvetec.opendoor.wifi.port", when set, point the
	 * sender at another door (such as a local test door); replies are still received on
	 * LOCAL_PORT.
	 */
	private final static String OPEN_SERVER_IPADDRESS = System.getProperty("welvetec.opendoor.wifi.host", "10.10.10.1");
	private final static int    LOCAL_PORT = 30000;
	private final static int    OPEN_SERVER_PORT = Integer.getInteger("welvetec.opendoor.wifi.port", LOCAL_PORT);
	/**
	 * Volatile because the worker threads and setLoopFlag write it from different threads while
	 * the NIO receive loop reads it.
	 */
	private volatile boolean mLoopFlag;
	private ReceiverListener mReceiver;
	/**
	 * Set on the calling thread before the sender thread starts, so a second sendData call can
	 * replace it before the first thread reads it.
	 */
	private byte[] mCurrentSendMsg;
	private DatagramSocket mSenderSocket=null;
	private DatagramSocket mReceiveSocket=null;
	/**
	 * Chosen in initUdpSocket and used by sendData to pick which pair of threads to start.
	 */
	private boolean useNIO=false;
	
	/**
	 * Returns false on any setup exception; anything opened before the failure is released only by
	 * close.
	 */
	public boolean initUdpSocket(boolean nio) {
		boolean result = true;
		Logdeal.D(TAG, "Init UDP Socket");
		this.useNIO=nio;
		try {
			if (nio) {
				mUDPSocketChannel = DatagramChannel.open();
				mUDPSocketChannel.configureBlocking(false);
				mUDPSocket = mUDPSocketChannel.socket();
				// The address is made reusable before the bind, so a socket still holding port
				// 30000 after a recent close does not make the bind fail.
				mUDPSocket.setReuseAddress(true);
				mUDPSocket.bind(new InetSocketAddress(LOCAL_PORT));
				mUDPSeletctor = Selector.open();
				if (mUDPSeletctor != null) {
					// OP_READ registration needs the channel in non-blocking mode, which is why
					// configureBlocking(false) comes first.
					mUDPSocketChannel.register(mUDPSeletctor, SelectionKey.OP_READ);
				}
			} else {
				// Bound to an ephemeral port; replies are expected on LOCAL_PORT through
				// mReceiveSocket instead.
				mSenderSocket=new DatagramSocket();
				mSenderSocket.setSoTimeout(SOCKET_TIMEOUT);
				// Created unbound (null address) so the reuse option can be set before the
				// explicit bind below.
				mReceiveSocket=new DatagramSocket(null);
				mReceiveSocket.setReuseAddress(true);
				mReceiveSocket.setSoTimeout(SOCKET_TIMEOUT);
			    mReceiveSocket.bind(new InetSocketAddress(LOCAL_PORT));

			}
		} catch (Exception e) {
			Logdeal.D(TAG, "initUdpSocket...Exception:", e);
			if (mReceiver != null) {
				mReceiver.onFailure(QDAccessResult.ERROR_INIT_WIFI_FAILUER);
			}
			result = false;
		}
		return result;

	}

	public interface ReceiverListener {
		public void onReceive(byte[] data);
		public void onSended();

		public void onFailure(QDAccessResult err);
	}

	private void startIOSender(byte[] data) {
		mCurrentSendMsg = data;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int tryCount = 0;
					// wait a second before each connect attempt, give up after RETRY_COUNT failures
					do {
						Thread.sleep(1000);
						try {
							// For UDP, connect sends nothing; it fixes the remote address, so the
							// packet built below needs no address of its own.
							mSenderSocket.connect(new InetSocketAddress(OPEN_SERVER_IPADDRESS, OPEN_SERVER_PORT));
							tryCount=3;
						} catch (Exception e) {
							tryCount++;
							// Example: fail, fail, succeed sleeps 3 s and sends; a third failure
							// rethrows to the outer catch.
							if (tryCount >= RETRY_COUNT) {
								throw e;
							}
						}
					} while (tryCount < RETRY_COUNT);
					Logdeal.D(TAG, "startIOSender start send data");
					if (mSenderSocket.isConnected()) { 
						Logdeal.D(TAG, " mSenderSocket is connected ");
						DatagramPacket packet=new DatagramPacket(mCurrentSendMsg, mCurrentSendMsg.length);
						{
							mSenderSocket.send(packet);
							Logdeal.D(TAG, "mSenderSocket...write data success : ");
					}
					} else {
						if (mReceiver != null) {
							mReceiver.onFailure(QDAccessResult.ERROR_CONNECT_WIFI_FAILURE);
						}
					}
				} catch (Exception e) {
					Logdeal.D(TAG, "startIOSender send...Exception:", e);
					if (mReceiver != null) {
						mReceiver.onFailure(QDAccessResult.ERROR_WRITE_WIFI_DATA_EXCEPTION);
					}
					mLoopFlag = false;
					close();
				}
			}
		}).start();
	}

	/**
	 * Reads exactly one datagram into a 1024-byte buffer, so a longer datagram is cut to 1024
	 * bytes.
	 */
	private void startIOReceiver() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Logdeal.D(TAG, "mReceiveSocket start reveive ACK_OPEN_DOOR_MESSAGE");
					byte[] temp = new byte[1024];
					DatagramPacket dp=new DatagramPacket(temp,temp.length);
					mReceiveSocket.receive(dp);
					int len=dp.getLength();
					Logdeal.D(TAG, "mReceiveSocket receive data success : length:"+len );
					if (mReceiver != null) {
						// The copy is trimmed to the received length rather than the whole
						// 1024-byte buffer.
						mReceiver.onReceive(Arrays.copyOfRange(temp, 0, len));
					}
				} catch (Exception e) {
					Logdeal.D(TAG, "startIOReceiver reveive...Exception:", e);
					if (mReceiver != null) {
						mReceiver.onFailure(QDAccessResult.ERROR_READ_WIFI_DATA_EXCEPTION);
					}
					mLoopFlag = false;
					close();
				}
			}
		}).start();

	}

	/**
	 * Null data only reports ERROR_BUILD_PACKET and starts no thread; otherwise the sender and
	 * receiver run concurrently.
	 */
	public void sendData(byte[] data) {
		if (data != null) {
            if (useNIO) {
                startNioSender(data);
                startNioReceiver();
            } else {
                startIOSender(data);
                startIOReceiver();
            }
        } else {
            if (mReceiver != null) {
                mReceiver.onFailure(QDAccessResult.ERROR_BUILD_PACKET);
            }
        }
	}

	/**
	 * Makes one connect attempt. A message longer than the 1024-byte buffer throws
	 * BufferOverflowException, which is reported as a write error.
	 */
	private void startNioSender(byte[] data) {
		mCurrentSendMsg = data;
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mUDPSocketChannel != null) {
					try {

								mUDPSocketChannel.connect(new InetSocketAddress(OPEN_SERVER_IPADDRESS, OPEN_SERVER_PORT));
							Logdeal.D(TAG, "udp send SEND_OPEN_DOOR_MESSAGE");
							Logdeal.D(TAG, "send data: " + mCurrentSendMsg.toString()+ " timestamp :"+ String.valueOf(System.currentTimeMillis()));

							ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
							sendBuffer.put(mCurrentSendMsg, 0, mCurrentSendMsg.length);
							sendBuffer.flip();

							if (mUDPSocketChannel.isConnected()) {
								Logdeal.D(TAG, " mUDPSocketChannel is connected ");
								// A non-blocking datagram write sends the whole buffer or nothing,
								// so a short count means 0 bytes went out; that is only logged,
								// not reported to the listener.
								if (mCurrentSendMsg.length == mUDPSocketChannel.write(sendBuffer)) {
									Logdeal.D(TAG, "write data success : " + mCurrentSendMsg.length);
								} else {
									Logdeal.D(TAG, "write data failure : " + mCurrentSendMsg.length);
								}
							} else {
								Logdeal.D(TAG, " mUDPSocketChannel is not connected ");
								if (mReceiver != null) {
									mReceiver.onFailure(QDAccessResult.ERROR_CONNECT_WIFI_FAILURE);
								}

							}
						
					} catch (Exception e) {
						Logdeal.D(TAG, "sendUdpMessageHandler write...Exception:",e);
						if (mReceiver != null) {
							mReceiver.onFailure(QDAccessResult.ERROR_WRITE_WIFI_DATA_EXCEPTION);
						}
						mLoopFlag = false;
						close();
					}
				}

			}
		}).start();

	}

	private void startNioReceiver() {
		// Set before the thread starts so the loop is entered; setLoopFlag(false) stops it within
		// one 2 s select timeout.
		mLoopFlag = true;
		new Thread(new Runnable() {

			@Override
			public void run() {

				ByteBuffer receiveBuffer = ByteBuffer.allocate(1024);
				try {
					while (mLoopFlag) {
						Logdeal.D(TAG, "ReadThread receive message start ");

						// Returns 0 on timeout and the loop re-checks the flag, so this loop runs
						// until a datagram arrives, an exception occurs or the flag is cleared.
						int readyChannels = mUDPSeletctor.select(2000);
						if (readyChannels > 0) {
							Iterator<SelectionKey> it = mUDPSeletctor.selectedKeys().iterator();
							while (it.hasNext()) {
								SelectionKey sk = it.next();
								// The key must be removed from the selected set by hand, or it
								// would still be there on the next select.
								it.remove();
								if (sk.isReadable()) {
									DatagramChannel datagramChannel = (DatagramChannel) sk.channel();

									receiveBuffer.clear();
									// 读取信息获得读取的字节数

									int bytesRead = datagramChannel.read(receiveBuffer);
									if (bytesRead > 0) {
										byte[] data=new byte[bytesRead];
										// Absolute gets from index 0 are used because read leaves
										// the buffer position at the end of the data.
										for (int i=0;i<data.length;i++) {
											data[i]=receiveBuffer.get(i);
										}
										Logdeal.D(TAG, "ReadThread receive message length: " + bytesRead+ " timestamp :"+ String.valueOf(System.currentTimeMillis()));
										mReceiver.onReceive(data);
										// Clearing the flag ends the outer loop once the break
										// leaves the key loop, so only the first datagram is
										// delivered.
										mLoopFlag = false;
										break;

									}

								}
							}

						}
					}

				} catch (Exception e) {
					mLoopFlag = false;
					if (mReceiver != null) {
						mReceiver.onFailure(QDAccessResult.ERROR_READ_WIFI_DATA_EXCEPTION);
					}
					Logdeal.D(TAG, "datagramChannel.read: e.printStackTrace():",e);
					close();
				}

			}
		}).start();

	}

	/**
	 * Synchronized because worker threads and the caller can both call it; nulling each field
	 * makes repeated calls do nothing.
	 */
	public synchronized void close() {
		try {
			if (mUDPSocketChannel != null) {
				mUDPSocketChannel.close();
				mUDPSocketChannel=null;
			}
			if (mUDPSocket != null) {
				mUDPSocket.close();
				mUDPSocket=null;
			}
			if (mUDPSeletctor != null) {
				mUDPSeletctor.close();
				mUDPSeletctor=null;
			}
			if (mSenderSocket != null) {
				mSenderSocket.close();
				mSenderSocket=null;
			}
			if (mReceiveSocket != null) {
				mReceiveSocket.close();
				mReceiveSocket=null;
			}
		} catch (IOException e) {
			Logdeal.D(TAG, " close...Exception:", e);
		}

	}

	/**
	 * Only the NIO receive loop reads this flag; the blocking receiver ignores it.
	 */
	public void setLoopFlag(boolean flag) {
		mLoopFlag = flag;
	}

	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	public void registsReceiverListener(ReceiverListener listener) {
		mReceiver = listener;
	}

}
