/*
 * Keeps one SSL connection to a storage manager on port 13841, logs in over it, and turns the
 * incoming stream into parsed messages for a registered recipient. The constructor connects and
 * completes the login before returning, then starts two threads. The reader splits socket input
 * into length-prefixed frames and gives each to the handler, which decodes it by its first byte
 * and queues it. The handler thread takes queued messages in order, parses them, answers version
 * and sequence-number messages, and passes groups and status to the recipient. Every outgoing
 * frame goes through pushMessage, serialized on the shared output stream.
 */
package com.hp.lhn.core;

import com.hp.lhn.core.builder.ManagementGroupBuilder;
import com.hp.lhn.core.messages.RequestResult;
import com.hp.lhn.core.messages.SaniqClientMessage;
import com.hp.lhn.core.messages.SaniqMessage;
import com.hp.lhn.core.messages.SequenceNumberClientMessage;
import com.hp.lhn.core.messages.SequenceNumberMessage;
import com.hp.lhn.core.messages.StatisticsClientMessage;
import com.hp.lhn.core.messages.StatisticsMessage;
import com.hp.lhn.core.messages.StatusMessage;
import com.hp.lhn.core.messages.VersionClientMessage;
import com.hp.lhn.core.messages.VersionMessage;
import com.hp.lhn.core.model.Alarm;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.request.NewVolumeRequest;
import com.hp.lhn.core.request.RequestProperties;
import com.hp.lhn.core.request.SaniqRequest;
import com.hp.lhn.util.CmcCommFile;
import com.sun.net.ssl.internal.ssl.Provider;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SaniqManagerAdapter {
	private static final String CAPTURE_GDB_AS_BLOB = "captureGlobalAsBlob";
	private static final String FILE_NAME_TO_SAVE_GDB_BLOB = "fileNameToSaveGdbBlob";
	private Socket socket;
	private InetSocketAddress socketAddress;
	private OutputStream dos = null;
	private GlobalDatabaseReader databaseReader;
	private SaniqMessageHandler messageHandler = new SaniqMessageHandler();
	/**
	 * Volatile because the handler thread reads it while close and setManagementGroupRecipient
	 * replace it from other threads; null means callbacks are skipped.
	 */
	private volatile ManagementGroupRecipient managementGroupRecipient = null;
	private String userName;
	private String password;
	/**
	 * Last group built from a GLOBAL message, written and read on the handler thread; it is null
	 * until the first one arrives.
	 */
	private ManagementGroup managementGroup;
	/**
	 * Built once in the static block and shared by every adapter instance.
	 */
	private static SSLSocketFactory sslSocketFactory;
	static {
		// we need to add an SSL security provider for the client to talk to the manager.
        try {
        	Security.addProvider(new Provider());
        	SSLContext sslContext = SSLContext.getInstance("SSL");
	    	sslContext.init(null, null, new SecureRandom()); // the manager's certificate must be trusted: the JDK's trust store, or javax.net.ssl.trustStore
	    	sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
	}
	

	/**
	 * Returns only after connecting and logging in; an unreachable manager or refused login
	 * surfaces as IOException with the socket closed. The recipient may be null and set later.
	 */
	public SaniqManagerAdapter(String ipAddress, String userName, String password, ManagementGroupRecipient mgr) throws SocketException, IOException {
		if(ipAddress == null) {
			throw new IllegalArgumentException("The ipAddress of the manager cannot be null");
		}
		
		if(userName == null || password == null) {
			throw new IllegalArgumentException("The credentials of the manager cannot be null");
		}
		
		managementGroupRecipient = mgr;
		this.userName = userName;
		this.password = password;
		
		startTalking(ipAddress);
	}
	
	
	private void startTalking(String ipAddress) throws SocketException, IOException {
		socketAddress = new InetSocketAddress(ipAddress, SANIQ_PORT); //saniq uses 13841
		socket = sslSocketFactory.createSocket();
		try {
			// Waits at most 2000 ms for the connection.
			socket.connect(socketAddress, 2000);
			// The output stream must exist before the reader is built, because the reader's
			// constructor writes the login over it.
			dos = socket.getOutputStream();
			databaseReader = new GlobalDatabaseReader(socket);
		} catch (IOException iox) {
			// A refused login is also thrown from the reader constructor, so it takes this path
			// and the socket is closed before rethrowing.
			socket.close();
			throw iox;
		}
		
		startTalking();
	}
	

	
	/**
	 * Both threads start only after a successful login.
	 */
	private void startTalking() {
		messageHandler.start();
		databaseReader.start();
	}
	
	
	/**
	 * Writes one frame: the length from ByteConverter.convertIntToBytes, then the first
	 * getLength() bytes of getMessage(). Locking on the stream keeps frames from the reply
	 * threads, the handler and invokeRequest from interleaving. A null message is ignored; frames
	 * longer than 200 bytes are also dumped to stdout.
	 */
	protected void pushMessage(SaniqClientMessage msg) throws IOException {
		if(msg != null) {
			synchronized (dos) {
				int length = msg.getLength();
				byte[] lenBytes = ByteConverter.convertIntToBytes(length);
				if(length > 200) {
					outputByteStream(lenBytes, "Message Length");
				}
				dos.write(lenBytes);
				byte[] msgBytes = msg.getMessage();
				if(length > 200) {
					outputByteStream(msgBytes, "Message Request");
				}
				dos.write(msgBytes, 0, length);
				dos.flush();
			}
		}
	}
	
	/**
	 * Clearing the recipient first stops callbacks for messages still queued. Interrupting the
	 * handler ends its blocking takeFirst; the reader, blocked in a socket read, ends when closing
	 * the socket makes that read throw, which its run loop treats as the way out.
	 */
	public void close() throws IOException {
		managementGroupRecipient = null;
		if(databaseReader != null) {
			databaseReader.interrupt();
			databaseReader.shutdown();
		}
		
		if(messageHandler != null) {
			messageHandler.interrupt();
			messageHandler.shutdown();
		}
		
		if(dos != null) {
			dos.close();
		}
		
		if(socket != null) {
			socket.close();
		}
	}
	
	private class GlobalDatabaseReader extends Thread {
		private DataInputStream dis = null;
		private volatile boolean isShutdown = false;
		
		
		private GlobalDatabaseReader(Socket socket) throws IOException {
			if(socket == null) {
				throw new IllegalArgumentException("Socket cannot be null");
			}
			
			// Non-daemon, so the JVM stays up while it reads; main ends with System.exit.
			setDaemon(false);
			dis = new DataInputStream(socket.getInputStream());
			// The login line is sent raw, with no length prefix, unlike later frames.
			String strMessage = "login:".concat(userName).concat(":").concat(password);
	    	byte [] origBuff = strMessage.getBytes("UTF8");
	    	
			dos.write(origBuff);
			dos.flush();

			// wait for login response
			byte[] buffer = new byte[ByteConverter.LONG_INT_BYTES];
			dis.readFully(buffer);
			// The manager answers with a LONG_INT_BYTES long; any value but 0 is treated as a
			// refusal.
			if(ByteConverter.convertBytesToLong(buffer) != 0) {
				throw new IOException("The manager refused the login of " + userName);
			}
		}
		
		private void shutdown() {
			isShutdown = true;
		}
		
		public void run() {
			
			// The flag is only checked between frames, so a blocked read is left by an exception
			// rather than by the flag.
			while (isShutdown == false) {
				try {
					byte[] msg = readMessage();
					messageHandler.processMessage(msg);
				}
				catch (Exception iox) {
					System.out.println("read and or process msg thru an exception!!!");
					CmcCommFile.get().writeStringWithNewLine("This exception is occuring because SaniqManagerAdapter is getting closed", null);
					CmcCommFile.get().writeThrowable(iox);
					break;
				}
			}
			
			System.out.println("!! got a db reader shutdown, no longer reading");
			
			try {
				dis.close();
			} catch (IOException e) {}
		}
		
		/**
		 * A frame is an INT_BYTES length followed by that many bytes; a length of -1 yields an
		 * empty array, which processMessage drops.
		 */
		private byte[] readMessage() throws IOException {
			byte[] buffer = new byte[ByteConverter.INT_BYTES];
			
			readBytes(buffer);
			
			int messageLength = ByteConverter.convertBytesToInt(buffer);
			
			if(messageLength == -1) {
				return new byte[0];
			}
			
			//read the message
			buffer = new byte[messageLength];
			readBytes(buffer);
			
			return buffer;
		}
		
		private void readBytes(byte[] buffer) throws IOException {
			if(buffer == null || buffer.length == 0) {
				return;
			}
			
			int expectedLen = buffer.length;
			int totalBytesRead = 0, bytesRead;
			
			// A read may return fewer bytes than asked, so it loops; a 10-byte frame arriving as 6
			// then 4 bytes takes two reads.
			while(totalBytesRead < expectedLen) {
				bytesRead = dis.read(buffer, totalBytesRead, expectedLen - totalBytesRead);
				if(bytesRead == -1) {
					throw new EOFException("The manager closed the connection");
				}
				totalBytesRead += bytesRead;
			}
		}
	}
	
	/**
	 * Decoding runs on the reader thread and only enqueues; parsing, callbacks and replies run on
	 * this thread.
	 */
	private class SaniqMessageHandler extends Thread {
		private BlockingDeque<SaniqMessage> messages = new LinkedBlockingDeque<SaniqMessage>();
		
		private void processMessage(byte[] msg) {
			if(msg == null || msg.length <=0) {
				return;
			}
			
			SaniqMessage newMessage = null;
			// The first byte selects the message type; a frame with any other first byte produces
			// no message and is dropped.
			if(msg[0] == SaniqClientMessage.VERSION) {
				newMessage = new VersionMessage(msg);
			}
			else if(msg[0] == SaniqClientMessage.STATUS) {
				newMessage = new StatusMessage(msg);
				
			} 
			else if(msg[0] == SaniqClientMessage.SEQNO) {
				newMessage = new SequenceNumberMessage(msg);
			}
			else if(msg[0] == SaniqClientMessage.GLOBAL) {
				// Setting the system property captureGlobalAsBlob saves the raw group frame before
				// it is decoded.
				if(System.getProperty(CAPTURE_GDB_AS_BLOB) != null) {
					writeBlobToDisk(msg);
				}
				newMessage = new ManagementGroupBuilder(msg, userName, password);
			}
			else if(msg[0] == SaniqClientMessage.OP_RESULT) {
				newMessage = new RequestResult(msg);
			}
			else if(msg[0] == SaniqClientMessage.STATISTICS) {
				newMessage = new StatisticsMessage(msg);
			}
			
			try {
				if( newMessage != null) {
					messages.putLast(newMessage);
				}
			} catch (InterruptedException ie) { 
				ie.printStackTrace();
			}
		}
		
		private void writeBlobToDisk(byte[] msg) {
			String fileName = System.getProperty(FILE_NAME_TO_SAVE_GDB_BLOB);
			if(fileName != null && fileName.trim().length() != 0) {
				// The path is relative to the working directory, and an existing file is kept, so
				// only the first capture under a given name is written.
				File file = new File("src/test/resources/" + fileName + ".global");
				if(!file.exists()) {
					try (FileOutputStream fos = new FileOutputStream(file)) {
						fos.write(msg);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		private void shutdown() {
			
		}
		
	@Override
	public void run() {
		while (true) {
			try {
				// Blocks until a message is queued; messages are handled one at a time in arrival
				// order.
				SaniqMessage message = messages.takeFirst();
				// statistics come without a group; their tables are parsed for the group they are applied to
				if (message instanceof StatisticsMessage) {
					((StatisticsMessage) message).getModelObject().setManagementGroup(managementGroup);
				}
				message.parse();
				
				// answer the version announcement with the same version
				if(message instanceof VersionMessage) {
					final int ver = ((VersionMessage)message).getVersion();
					Runnable run = new Runnable() {
						public void run() {
							VersionClientMessage vcm = new VersionClientMessage(ver);
							try {
								pushMessage(vcm);
							} catch (IOException iox) {
								iox.printStackTrace();
							}
						}
					};
					
					// The reply is written from a separate thread, so the handler does not block
					// on the write.
					new Thread(run).start();
				}
				// acknowledge the sequence number, then ask for statistics
				else if(message instanceof SequenceNumberMessage) {
					final SequenceNumberMessage snm = (SequenceNumberMessage)message;

					Runnable run = new Runnable() {
						
						public void run() {
							SequenceNumberClientMessage sncm = new SequenceNumberClientMessage(snm.getSequenceNumber());
							try {
								pushMessage(sncm);
							} catch (IOException iox) {
								iox.printStackTrace();
							}
						}
					};

					new Thread(run).start();
					// The statistics request is written on this thread while the acknowledgement
					// goes from another, so their order on the wire is not fixed.
					StatisticsClientMessage scm = new StatisticsClientMessage();
					try {
						pushMessage(scm);
					} catch (IOException iox) {
						iox.printStackTrace();
					}
				}
				else if(message instanceof ManagementGroupBuilder) {
					ManagementGroupBuilder mgb = (ManagementGroupBuilder) message;
					// Kept so later statistics messages can be attached to and stored in this
					// group.
					managementGroup = mgb.getModelObject();
					if(managementGroupRecipient != null) {
						managementGroupRecipient.newManagementGroupAvailable(mgb.getModelObject());
					}
				}
				
				else if(message instanceof StatusMessage) {
					StatusMessage statusMessage = (StatusMessage) message;
					if(managementGroupRecipient != null) {
						managementGroupRecipient.newStatusMessageAvailable(statusMessage);
					}
				}
				else if(message instanceof RequestResult) {
					RequestResult rr = (RequestResult)message;
					System.out.println("GOT a request result msg:: TYPE = " + rr.getType() + " error msg -->" + rr.getErrorMsg());
				}
				else if (message instanceof StatisticsMessage && managementGroup != null){
					StatisticsMessage.Statistics stat = ((StatisticsMessage) message).getModelObject();
					managementGroup.newStatistics(stat);
				}
			} catch(InterruptedException ie) {
				return; // close() interrupts this thread
			} catch(Throwable t) {
				CmcCommFile.get().writeStringWithNewLine("This exception is occuring because SaniqManagerAdapter is getting closed", null);
				CmcCommFile.get().writeThrowable(t);
			}
		}
	}
	}
	
	/**
	 * buildRequest runs before sending so the request's bytes are ready for pushMessage; a null
	 * request is ignored.
	 */
	public void invokeRequest(SaniqRequest request) throws Exception {
		if(request != null) {
			request.buildRequest();
			pushMessage(request);
		}
	}
	
	/**
	 * Connects with fixed credentials to the address in args[0], lets messages arrive for 45
	 * seconds in total, then closes and exits.
	 */
	public static void main(String... args) {
		final ManagementGroup[] mgs = new ManagementGroup[1];
		mgs[0] = null;
		try {
			if(args.length < 1) {
				throw new Exception("usage: com.hp.lhn.core.SaniqManagerAdapter <manager ip address>");
			}
			
			gda = new SaniqManagerAdapter(args[0], "admin", "admin", new ManagementGroupRecipient() {
				// Holds the latest status so each new group is given it; a group arriving before
				// any status gets null.
				private StatusMessage statusMessage = null;
				private ManagementGroup mg = null;
				public void newManagementGroupAvailable(ManagementGroup mg) {
					this.mg = mg;
					if(mg != null) {
						for(Alarm alarm : mg.requestAlarms()) {
							System.out.println("Alarm= "+alarm.getEventID() + ":" + alarm.getHostname() + ":" + alarm.getStandardMessage());
						}
				mg.setStatusMessage(statusMessage);
				System.out.println("<-----   New Management Group Available\n" + mg);
				System.out.println("<-----   New Management Group Coordinating manager\n" + mg.getCoordinatingManager());
			} else {
				System.out.println("<-----   Null Management Group");
			}
				}

				public void newStatusMessageAvailable(StatusMessage statusMessage) {
					this.statusMessage  = statusMessage;
				}
			});
			
			Thread.sleep(15000);
			
			Thread.sleep(30000);
			
		} catch(Throwable t) {
			t.printStackTrace();
		} finally {
			try {
				if(gda != null) {
					gda.close();
				}
			} catch(IOException iox) {
				iox.printStackTrace();
			}
			System.exit(0);
		}
	}
	
	
	@SuppressWarnings("unused")
	private static void testVolCreation() throws Exception {
		
		RequestProperties rp = new RequestProperties();
		
		List<String> vals = new ArrayList<String>();
		vals.add("Desc_"+System.currentTimeMillis());
		rp.put("description", vals);
		
		vals = new ArrayList<String>();
		vals.add("0");
		rp.put("thinProvision", vals);
		
		vals = new ArrayList<String>();
		vals.add("0");
		rp.put("rpcChecksum", vals);
		
		vals = new ArrayList<String>();
		vals.add("16");
		rp.put("scratchQuota", vals);
		
		vals = new ArrayList<String>();
		vals.add("440");
		rp.put("autoGrow", vals);
		
		vals = new ArrayList<String>();
		vals.add("440");
		rp.put("reserveQuota", vals);
		
		vals = new ArrayList<String>();
		vals.add("440");
		rp.put("initialQuota", vals);
		
		vals = new ArrayList<String>();
		vals.add("440");
		rp.put("length", vals);
		
		vals = new ArrayList<String>();
		vals.add("32");
		rp.put("stride", vals);
		
		vals = new ArrayList<String>();
		vals.add("1");
		rp.put("minimumReplica", vals);
		
		vals = new ArrayList<String>();
		vals.add("1");
		rp.put("nReplica", vals);
		
		vals = new ArrayList<String>();
		vals.add("11");
		rp.put("clusterId", vals);
		
		vals = new ArrayList<String>();
		vals.add("Vol_"+System.currentTimeMillis());
		rp.put("volumeName", vals);
		
		System.out.println("!!!! gonna request a new volume!!!!");
		
		try {                                           
			NewVolumeRequest nvr = new NewVolumeRequest(rp);
			nvr.buildRequest();
			gda.pushMessage(nvr);
		} catch (Exception iox) {
			iox.printStackTrace();
		}
	
	}

	
	/**
	 * Set only by main and read by testVolCreation.
	 */
	private static SaniqManagerAdapter gda = null;
	private static final int SANIQ_PORT = 13841;

	public void setManagementGroupRecipient(
			ManagementGroupRecipient mgr) {
		managementGroupRecipient = mgr;
	}
	
	/**
	 * Prints each byte as a signed decimal, so 0xFF shows as -1.
	 */
	public static void outputByteStream(byte[] bytes, String str) {
		System.out.println("Outputting bytes for " +str+ " length = " + ((bytes != null)?bytes.length:"null bytes"));
		if(bytes != null) {
			for(byte b : bytes) {
				System.out.print(Byte.toString(b) + ", ");
			}
		}
		System.out.println("\nOutputting bytes for " +str);
	}
}
