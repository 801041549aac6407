package com.hp.lhn.hydra;

import com.hp.lhn.hydra.request.BackplanesGroupRequest;
import com.hp.lhn.hydra.request.BackplanesRequest;
import com.hp.lhn.hydra.request.ControllersGroupRequest;
import com.hp.lhn.hydra.request.DisksGroupRequest;
import com.hp.lhn.hydra.request.DisksRequest;
import com.hp.lhn.hydra.request.FansGroupRequest;
import com.hp.lhn.hydra.request.FansRequest;
import com.hp.lhn.hydra.request.MgContainedNsmLogin;
import com.sun.net.ssl.internal.ssl.Provider;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * A Hydra adapter provides an easy to use interface to the hydra server via TCP.
 *  An example would be 
 * <code>
 * final HydraAdapter ha = new HydraAdapter(&quot;10.0.25.172&quot;);
 * ha.Architecture.invocationRequest();
 * System.out.println(&quot;The architecture is: &quot; + ha.Architecture.getResult());
 * ha.close();
 * </code>
 *
 */
public class HydraAdapter {
 
	/**
	 * This is the size of the single read for a discovery reply; nothing past it is read.
	 */
	private static final int DGP_BUFF_SIZE = 8192;
	
	/**
	 * XOR key for payload bytes. TRANSFORM requests skip it on send, and TRANSFORM and LOCALE
	 * replies skip it on read.
	 */
	private static final int TRANSFORM_VALUE = 82;

	/**
	 * The request code for our hydra request
	 */
	public enum HydraRequestCode {
        /**
         * The code goes out as the seventh header int. Payloads with this code are never XORed, in
         * either direction.
         */
        TRANSFORM {
            @Override
            public int getCode() { return 0x10; }
        },
        COMMAND {
            @Override
            public int getCode() { return 0x14; }
        },
        /**
         * Requests with this code are XORed on send, but replies to them are read without XOR.
         */
        LOCALE {
            @Override
            public int getCode() { return 0x16; }
        };

		/**
		 * This returns the int code associated with our hydra request type.
		 * @return - the request code to send to the external view.  
		 */
		public abstract int getCode();
	}

	private final Socket socket;
	private final InetSocketAddress socketAddress;
    private DataInputStream dis = null;
    private DataOutputStream dos = null;
    private static SSLSocketFactory sslSocketFactory;
    
    static { 
      // If this setup fails the error is only printed and sslSocketFactory stays null.
      // createSocket in the constructor then throws NullPointerException, so only discovery
      // adapters can be built.
      try {
           Security.addProvider(new Provider());
           SSLContext sslContext = SSLContext.getInstance("SSL");
           sslContext.init(null, null, new SecureRandom()); // the node's certificate must be trusted: the JDK's trust store, or javax.net.ssl.trustStore
  	       sslSocketFactory = sslContext.getSocketFactory();
     } catch(Exception ex) {
           ex.printStackTrace();
     } 
   }
    
    /**
     * Construct a new HydraAdapter to be used to invoke hydra commands against the external view for SanIQ.  
     * @param mgrIP - the ip address of the unit; the hydra server port 13845 is used
     * @throws SocketException -Signals that an error occurred while creating a Socket or DatagramSocket.
     * @throws IOException - This is thrown in a variety of different failure situations.
     */
    public HydraAdapter(String mgrIP) throws SocketException, IOException {
		// The hydra port is fixed at 13845; other ports need the InetSocketAddress constructor.
		this(new InetSocketAddress(mgrIP, 13845));
	}

    /**
     * Construct a new HydraAdapter to be used to invoke hydra commands against the external view for SanIQ.  
     * @param address - should be the same ip address and port that the GUI uses
     * @throws SocketException -Signals that an error occurred while creating a Socket or DatagramSocket.
     * @throws IOException - This is thrown in a variety of different failure situations
     */
	public HydraAdapter(InetSocketAddress address) throws SocketException, IOException {
		this(address, false);
	}

	/**
	 * Construct a new HydraAdapter, optionally for discovery.  
     * @param address - should be the same ip address and port that the GUI uses
     * @param forDiscovery - true to open a plain socket without establishing transforms
     * @throws SocketException -Signals that an error occurred while creating a Socket or DatagramSocket.
     * @throws IOException - This is thrown in a variety of different failure situations
	 */
	public HydraAdapter(InetSocketAddress address, boolean forDiscovery) throws SocketException, IOException {
		// The default connect and read timeout is 60*1000 = 60000 ms.
		this(address, 60*1000, forDiscovery);
	}
	
   /**
     * Construct a new HydraAdapter to be used to invoke hydra commands against the external view for SanIQ.  
     * @param address - should be the same ip address and port that the GUI uses
     * @param timeout - the connect and read timeout in milliseconds
     * @param forDiscovery - true to open a plain socket without establishing transforms
     * @throws SocketException -Signals that an error occurred while creating a Socket or DatagramSocket.
     * @throws IOException - This is thrown in a variety of different failure situations
     */
	public HydraAdapter(InetSocketAddress address, int timeout, boolean forDiscovery) throws SocketException, IOException {
	      // The null check runs before any socket exists, so there is nothing to close on this
	      // path.
	      if(address == null) {
	    	  throw new IllegalArgumentException("The address cannot be null");
	      }
	      socketAddress = address;
	      // Discovery opens a plain TCP socket that ignores any configured proxy. Every other
	      // adapter goes through the SSL factory from the static block.
	      if (forDiscovery) {
	          socket = new Socket(Proxy.NO_PROXY);
	      } else {
	          socket = sslSocketFactory.createSocket();
	      }
	      try {
	    	  // The read timeout is set before connect so that the handshake reads that follow are
	    	  // already bounded. Per Socket, a timeout of 0 means wait forever, for both connect
	    	  // and reads.
	    	  socket.setSoTimeout(timeout);
	    	  socket.connect(socketAddress, timeout);
	    	  socket.setTcpNoDelay(true);
	    	  dis = new DataInputStream(socket.getInputStream());
	    	  dos = new DataOutputStream(socket.getOutputStream());
	    	  if (!forDiscovery) {
	    		  establishTransforms();
	    	  }
	      } catch (IOException | RuntimeException e) {
	    	  socket.close();
	    	  throw e;
	      }
	}
	
	/**
	 * Create all of the transforms that we need to talk using the transport layer to the single node 
	 * @throws IOException - in case of failure
	 */
	private void establishTransforms() throws IOException {
		// The order is fixed: the transform list is requested and checked for XOR first, then XOR
		// is selected. Both use the TRANSFORM code and so travel unencoded, while every COMMAND
		// after this is XORed both ways. A failure here escapes the constructor, which closes the
		// socket first.
		RequestTransforms.invocationRequest();
		NewTransforms.invocationRequest();
	}
	
	/**
	 * Close this hydra connection
	 * @throws IOException - in case of failure
	 */
	public void close() throws IOException {
		// Closing either stream also closes the socket; the final socket.close covers the case
		// where both are null.
		if(dis != null) {
			dis.close();
		}
		if (dos != null) {
			dos.close();
		}
		socket.close();
	}
	
	
	
	/**
	 * This is the socket parameters used to create the hydra adapter
	 * @return the socket parameters that were used to create the hydra adapter
	 */
	public InetSocketAddress getSocketAddress() {
		return socketAddress;
	}

	/**
	 * This is the data output stream used to speak with this socket
	 * @return the data output stream
	 */
	public DataOutputStream getDataOutputStream() {
		// Writing through these streams bypasses invocationRequest. Such writes must hold the lock
		// on the socket to keep frames whole.
		return dos;
	}

	
	/**
	 * This is the data input stream used to speak with this socket
	 * @return the the data input stream
	 */
	public DataInputStream getDataInputStream() {
		return dis;
	}

	/**
	 * This is the socket associated with this adapter
	 * @return the socket associated with this adapter
	 */
	public final Socket getSocket() {
		return socket;
	}

	/**
	 * This is the base implementation for a hydra invocation.
	 *
	 * @param <T> the type this invocation will return to the client.  The type should either be String, [byte], or a
	 * map
	 */
	public abstract class HydraInvocationImpl<T> implements HydraInvocation<T> {

		/**
		 * This is the request code for the current invocation
		 */
		protected final HydraRequestCode requestCode;
		
		/**
		 * This is the return type that is expected to the client.
		 */
		protected T result = null;

		/**
		 * Constructor used by sub classes to specify the request code
		 * @param requestCode - the request code associated with this request
		 */
	   protected HydraInvocationImpl(HydraRequestCode requestCode) {
		   if (requestCode == null) {
			   throw new IllegalArgumentException("The request code cannot be null");
		   }
		   this.requestCode = requestCode;
	   }

		/**
		 * This returns the result to the client based on the type
		 * @return the result to the client. The value will not be known until after  {@link #invocationRequest()} has been
		 * invoked
		 */
		public final T getResult() {
			// Returns null until the first successful call, and keeps the last successful value
			// after a failed one.
			return result;
		}
		
		/**
		 * By default a reply carries a status before a colon, which validateOk checks, and the
		 * result is the text after it. Returning false makes HydraReader keep the whole body in
		 * one array.
		 */
		protected boolean requiresColonInResponse() {
			return true;
		}
	
		/**
		 * This sends the query to the server and populates the underlining results
		 *
		 * @throws IOException - in the case of communication failure
		 */
		public void invocationRequest() throws IOException {
			// The socket lock makes one send and its reply a single unit. Threads sharing one
			// adapter would otherwise interleave frames and each read the other's header.
			synchronized (socket) {
				sendMessage();
				HydraReader reader = readResult();
				// validate runs before setResult, so a rejected reply, or a setResult that throws,
				// leaves result at its previous value.
				validate(reader);
				setResult(reader);
			}
		}
		
		/**
		 * Only TRANSFORM payloads go out unchanged, so the handshake in establishTransforms can
		 * run before XOR is in use. Every other code, LOCALE included, is XORed byte by byte; with
		 * TRANSFORM_VALUE 82 (0x52), 'g' (0x67) is sent as 0x35.
		 */
		private void encrypt(byte[] buffer) {
			if (requestCode != HydraRequestCode.TRANSFORM) {
				for (int ii = 0; ii < buffer.length;ii++) {
					buffer[ii] ^= TRANSFORM_VALUE;
				}
			}
		}

		/**
		 * Build up the byte array and send it over the wire to the nsm server
		 * @throws IOException in case of failure
		 */
	   protected void sendMessage() throws IOException {
		  byte[] origBuff = toString().getBytes("UTF8");
		  byte[] nullTail = new byte[] { 0 };
		  // Don't perform XOR encryption on XOR transforms!.
		  encrypt(origBuff);
	      // Every framed request is a 32-byte header of eight big-endian ints, then the payload,
	      // then one zero byte. Only the length (written twice) and the request code vary. For
	      // "get:/lhn/public/system/arch/" the payload is 28 bytes, len is 29, and 32 + 29 = 61
	      // bytes go out. HydraReader.readHeader consumes the same eight ints on the reply, so a
	      // field added or dropped here must be matched there.
	      dos.writeInt(0x01);
	      dos.writeInt(0x01);
	      int len = origBuff.length + nullTail.length;
	      dos.writeInt(len);
	      dos.writeInt(len);
	      dos.writeInt(0x00);
	      dos.writeInt(0x00);
	      dos.writeInt(requestCode.getCode());
	      dos.writeInt(0x00);
	      dos.write(origBuff);
	      dos.write(nullTail);
	      dos.flush();
	   }

		protected HydraReader readResult() throws IOException {
			// A new reader is made for each call; it consumes exactly one frame from the shared
			// input stream.
			HydraReader reader = new HydraReader(this);
			reader.readResponse();
			return reader;
		}

		/**
		 * This sets the result to the proper data type
		 *
		 * @param reader - that has data to be read
		 */
		protected abstract void setResult(HydraReader reader);


		/**
		 * This performs the validation to ensure that the call was successful
		 *
		 * @param reader - that will be used to validate the response from the SAN
		 */
		protected void validate(HydraReader  reader) {
			validateOk(reader);
		}
		
		/**
		 * This performs the validation to ensure that the call to the SAN was successful
		 * @param reader that contains a byte array buffer to validate
		 * @throws HydraValidationException in the case the validation failed
		 */
		protected void validateOk(HydraReader reader) {
			assert (reader != null);
			// Only the status part is checked, and case is ignored, so "OK:", "ok:" and "Okay:"
			// all pass. For colon-less invocations before is the whole body, so its start is
			// tested instead. Bytes are decoded with the platform default charset.
			final String result = new String(reader.getBeforeAndIncludingColonBytes());
			if (!(result.toLowerCase().startsWith("ok"))) {
			throw new HydraValidationException(this, "The hydra result is: " + result);
			}
		}
	}
	
	/**
	 * This is the base for parameterised COMMAND requests. The properties are held by reference
	 * and must not be null. Replies are taken whole unless a subclass requires the colon again.
	 */
	public abstract class DynamicHydraInvocation<T> extends HydraInvocationImpl<T> {
		
		protected final Properties updateProperties;
		
		protected DynamicHydraInvocation(Properties props) {
			super(HydraRequestCode.COMMAND);
			if (props == null) {
				throw new IllegalArgumentException("The properties cannot be null");
			}
			updateProperties = props;
		}


		@Override
		protected boolean requiresColonInResponse() {
			return false;
		}

	}

	
	/**
	 * This models the behavior when the result will be a single string
	 */
	public abstract class HydraStringResultInvocation extends HydraInvocationImpl<String>   {
		
		protected HydraStringResultInvocation(HydraRequestCode requestCode) {
			super(requestCode);
		}

		/**
		 * This sets the result from the HydraReader to the result hydra will return.
		 *
		 * @param reader - that will contain a byte stream
		 */
		protected void setResult(HydraReader reader) {
			assert reader != null;
			// Colon invocations return only the text after the first colon; the others return the
			// whole body. Decoding uses the platform default charset, while requests are encoded
			// as UTF-8.
			result = new String(requiresColonInResponse() ? reader.getAfterColonBytes():
				reader.getBytes());
		}
	}

	/**
	 * This models the behavior when the result will be a list of strings
	 */
	public abstract class HydraListOfStringsResultInvocation extends HydraInvocationImpl<List<String>>   {

		protected HydraListOfStringsResultInvocation(HydraRequestCode requestCode) {
			super(requestCode);
		}

		/**
		 * This sets the result from the HydraReader to the result hydra will return.
		 *
		 * @param reader - that will contain a byte stream
		 */
		protected void setResult(HydraReader reader) {
			assert reader != null;
			final String returnStr = new String(requiresColonInResponse() ? reader.getAfterColonBytes():
				reader.getBytes());
			// split takes a regex, so delimiters with special meaning must be escaped. Trailing
			// empty entries are dropped and an empty body yields one empty string. Arrays.asList
			// gives a fixed-size list.
			result = Arrays.asList(returnStr.split(getDelimeter()));
		}
		
		protected abstract String getDelimeter();
	}

	/**
	 * This models the behavior when the result will be a single integer will be returned to the client.
	 */
	 public abstract class HydraIntegerResultInvocation extends HydraInvocationImpl<Integer> {

		protected HydraIntegerResultInvocation(HydraRequestCode requestCode) {
			super(requestCode);
		}

		/**
		 * This sets the result from the HydraReader to the result hydra will return.
		 *
		 * @param reader - that will contain a byte stream
		 */
		protected void setResult(HydraReader reader) {
			assert reader != null;
			// Non-numeric text, surrounding whitespace or an empty body throws
			// NumberFormatException out of invocationRequest.
			result = Integer.parseInt(new String(requiresColonInResponse() ? reader.getAfterColonBytes():
				reader.getBytes()));
		}
	}

	/**
	 * This models the behavior when the Hydra result will be a byte array
	 */
	public abstract class HydraByteResultInvocation extends HydraInvocationImpl<byte[]>   {

		protected HydraByteResultInvocation(HydraRequestCode requestCode) {
			super(requestCode);
		}

		/**
		 * This sets the result from the HydraReader to the result hydra will return.
		 *
		 * @param reader - that will contain a byte stream
		 */
		protected void setResult(HydraReader reader) {
			assert reader != null;
			// getBytes is the part through the first colon when a colon is required, and the whole
			// body otherwise.
			result = reader.getBytes();
		}
	}

	/**
	 * This models the behavior when the result will be true or false
	 */
	public abstract class HydraBooleanResultInvocation extends HydraInvocationImpl<Boolean>   {

		protected HydraBooleanResultInvocation(HydraRequestCode requestCode) {
			super(requestCode);
		}

		/**
		 * This sets the result from the HydraReader to the result hydra will return.
		 *
		 * @param reader - that will contain a byte stream
		 */
		protected void setResult(HydraReader reader) {
			assert reader != null;
			// Only "true" in any letter case gives true; "yes", "1" or text with whitespace give
			// false.
			result = Boolean.parseBoolean(new String(requiresColonInResponse() ? reader.getAfterColonBytes():
				reader.getBytes()));
		}
	}

	/**
	 * This models the behavior when the result will be yes or no; anything other than "no" is true
	 */
	public abstract class HydraYesNoResultInvocation extends HydraInvocationImpl<Boolean>   {

		protected HydraYesNoResultInvocation(HydraRequestCode requestCode) {
			super(requestCode);
		}

		/**
		 * This sets the result from the HydraReader to the result hydra will return.
		 *
		 * @param reader - that will contain a byte stream
		 */
		protected void setResult(HydraReader reader) {
			assert reader != null;
			final String str = new String(requiresColonInResponse() ? reader.getAfterColonBytes():
				reader.getBytes());
			// Only "no" in any letter case gives false; an empty body or any other text counts as
			// yes.
			result = ("no".compareToIgnoreCase(str) != 0);
		}
	}
	
	
	/**
	 * This gets the boot device count
	 */
	public final HydraIntegerResultInvocation BootDeviceCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
		/**
		 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
		 *
		 * @return - the hydra invocation for the keyspec
		 */
		@Override
		public String toString() {
			return "get:/lhn/private/hal/info/bootdev/count/";
		}

	};

	/**
	 * This will return the current RAID mode for the system
	 */
	public final HydraStringResultInvocation RaidMode = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {

		/**
		 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
		 *
		 * @return - the hydra invocation for the keyspec
		 */
		@Override
		public String toString() {

			return "get:/lhn/private/hal/info/system/raidMode/";
		}
	};

	/**
	 * This will negotiate the request transforms with the server
	 */
	public final HydraStringResultInvocation RequestTransforms = new HydraStringResultInvocation(HydraRequestCode.TRANSFORM) {
		/**
		 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
		 *
		 * @return - the hydra invocation for the keyspec
		 */
		@Override
		public String toString() {

			return "Request transforms";
		}

		/**
		 * This is a string invocation that does not have an ':' in its response.
		 *
		 * @return - will always return false
		 */
		@Override
		protected boolean requiresColonInResponse() {
			// The reply has no colon, so the whole body is read and validate checks all of it.
			return false;
		}

		/**
		 * This performs the validation to ensure that the call was successful
		 *
		 * @param reader - that will be used to validate the response from the SAN
		 */
		@Override
		protected void validate(HydraReader reader) {
			assert reader != null;
			final String result = new String(reader.getBeforeAndIncludingColonBytes());
			// Both substrings may appear anywhere in the reply, case-sensitively. XOR must be
			// offered because encrypt and decrypt apply it to every later COMMAND.
			if ((result.indexOf("Response transforms") == -1) || (result.indexOf("XOR") == -1)) {
			throw new HydraValidationException(this, 
					"Expected the result to contain \"Response transforms\" and \"XOR\" actual = "+result);
			}
		}

	};


	/**
	 * This selects the XOR transform for the connection
	 */
	public final HydraStringResultInvocation NewTransforms = new HydraStringResultInvocation(HydraRequestCode.TRANSFORM) {
		/**
		 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
		 *
		 * @return - the hydra invocation for the keyspec
		 */
		@Override
		public String toString() {

			return "New transform: XOR";
		}

		/**
		 * This is a string invocation that does not have an ':' in its response.
		 *
		 * @return - will always return false
		 */
		@Override
		protected boolean requiresColonInResponse() {
			return false;
		}

		/**
		 * This performs the validation to ensure that the call was successful
		 *
		 * @param reader - that will be used to validate the response from the SAN
		 */
		@Override
		protected void validate(HydraReader reader) {
			assert reader != null;
			final String result = new String(reader.getBeforeAndIncludingColonBytes());
			// This looks for "OK" anywhere and case-sensitively, unlike the case-insensitive
			// prefix test in validateOk.
			if ((result.indexOf("OK") == -1)) {
			throw new HydraValidationException(this, "Expected the result to contain \"OK\" actual = "+result);
			}
		}
	};

	/**
	 * This is used to log into the nsm server
	 */
	public final HydraStringResultInvocation Login = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
		/**
		 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
		 *
		 * @return - the hydra invocation for the keyspec
		 */
		@Override
		public String toString() {

			return "login:/admin/admin/en_US.utf8/Version \"99.9.99\", Build \"9999\"";
		}

	};
	
	/**
	 * Discovery function to get information about the NSM
	 */
	public final HydraByteResultInvocation Discover = new HydraByteResultInvocation(HydraRequestCode.COMMAND) {
	   private int amountReceived;
	   
	/**
	 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
	 *
	 * @return - the hydra invocation for the keyspec
	 */
	@Override
	public String toString() {
		// The string is built on each call from the target's resolved IP text. It embeds a
		// carriage return and NUL characters, each one byte in UTF-8, and these are sent as they
		// stand.
		return "NSMRequest:ver0.01+605\r\000TCP_DIRECT:"+socketAddress.getAddress().getHostAddress()+"\0";
	}

	// Discovery sends the raw string with no 32-byte header, no XOR and no extra zero byte. The
	// string already ends in its own NUL.
	protected void sendMessage() throws IOException {
		  byte[] origBuff = toString().getBytes("UTF8");
	      dos.write(origBuff);
	      dos.flush();
	   }
	
	@Override
	protected void validate(HydraReader reader) {
		
	}

	// This replaces the framed exchange completely: no HydraReader, validate or setResult runs,
	// and result is set directly. It still locks the socket so it cannot interleave with other
	// invocations.
	public void invocationRequest() throws IOException {
		synchronized (socket) {
		  sendMessage();
		  readDiscoveryResponse();
	    }
     }

	// One read takes whatever has arrived, up to DGP_BUFF_SIZE (8192) bytes. Anything the server
	// sends beyond that single read is left unread. End of stream returns -1, which Math.max turns
	// into an empty array.
	private void readDiscoveryResponse() throws IOException {
		byte[] dataIn = new byte[DGP_BUFF_SIZE];
		amountReceived = dis.read(dataIn);
		result = Arrays.copyOf(dataIn, Math.max(amountReceived, 0));
	}


	};
	

	

		
		/**
		 * To get the current version of software
		 */
		public final HydraStringResultInvocation SoftwareVersion = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {		
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/software/version/";
			}
		};
		
		/**
		 * To get the installed patches
		 */
		public final HydraStringResultInvocation Patches = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {		
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/patches/";
			}
		};


		/**
		 * This is used to get the current locale
		 */
		public final HydraStringResultInvocation Locale = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/locale/current_locale/";
			}

		};

		/**
		 * This is used to get the time zone where SNSM is located
		 */
		public final HydraStringResultInvocation TimeZone = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/time/gettimezone/";
			}

		};
		/**
		 * This is used to get all time zone list from SNSM
		 */
		public final HydraStringResultInvocation TimeZoneList = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/time/gettimezonelist/";
			}

		};
		/**
		 * This is used to get the current GMT time from SNSM
		 */
		public final HydraStringResultInvocation Time = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/time/getgmttime/";
			}

		};
		/**
		 * Get the number of NTP servers from SNSM
		 */
		public final HydraIntegerResultInvocation NtpCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/ntp/count/";
			}

		};
		/**
		 * This gets the architecture that the nsm server is running on
		 */
		public final HydraStringResultInvocation Architecture = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/arch/";
			}

		};
		/**
		 * This gets the cpu info for the nsm server
		 */
		public final HydraStringResultInvocation CpuInfo = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/cpuinfo/flags/";
			}

		};
		/**
		 * Host name for the nsm server
		 */
		public final HydraStringResultInvocation Hostname = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/hostname/";
			}

		};
		/**
		 * Get the model for the san
		 */
		public final HydraStringResultInvocation Modelname = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/model/";
			}

		};
		/**
		 * Get the marketing model name for the san
		 */
		public final HydraStringResultInvocation MarketingModelname = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/mrktModelName/";
			}

		};
		
		/**
		 * This gets the shutdown info
		 */
		public final HydraStringResultInvocation Shutdown = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/shutdown/";
			}

		};

		/**
		 * This gets the feature key for the SAN
		 */
		public final HydraStringResultInvocation FeatureKey = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/saniq/featurekey/";
			}

		};
		
		/**
		 * This gets the SAN serial number
		 */
		public final HydraStringResultInvocation SerialNumber = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/partner/sn/";
			}

		};
		
		/**
		 * This gets the disk count
		 */
		public final HydraIntegerResultInvocation DiskCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/disk/count/";
			}

		};

		/**
		 * This gets whether or not the disk temperatures are available
		 */
		public final HydraStringResultInvocation DiskTemperaturesAvailable = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/PASSIVE_REPORT/driveTemperatures/";
			}

		};

		
		/**
		 * This gets the backplane count
		 */
		public final HydraIntegerResultInvocation BackplaneCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/backplane/count/";
			}

		};

		/**
		 * This gets the fan count
		 */
		public final HydraIntegerResultInvocation FanCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/fan/count/";
			}

		};
		
		/**
		 * This gets the temperature count
		 */
		public final HydraIntegerResultInvocation TemperatureCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/temperature/count/";
			}

		};
		

		/**
		 * This gets the voltage count
		 */
		public final HydraIntegerResultInvocation VoltageCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/voltage/count/";
			}

		};

		/**
		 * This gets the battery count
		 */
		public final HydraIntegerResultInvocation BatteryCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/cache/count/";
			}

		};
		
		
		/**
		 * This retrieves the RAID status of the current raid.
		 */
		public final HydraStringResultInvocation RaidStatus = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/status/system/raidState/";
			}

		};

		/**
		 * This procedure will download the config archive
		 */
		public final HydraByteResultInvocation ConfigArchive = new HydraByteResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/config_archive/";
			}

		};

		/**
		 * This tells whether a RAID upgrade is possible or not.
		 */
		public final HydraStringResultInvocation RaidUpgradeOk = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/storage/raid/upgradeOk/";
			}

		};
		
		/**
		 * This keyspec gives us the monitor logs.
		 */
		public final HydraListOfStringsResultInvocation MonitorLogList = new HydraListOfStringsResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/monitor/monitorLogList/";
			}

			@Override
			protected String getDelimeter() {
				return ",";
			}

		};
		
		/**
		 * This gives us the current sensor limits.
		 */
		public final HydraListOfStringsResultInvocation SensorLimits = new HydraListOfStringsResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/sensors/currentlimits/";
			}

			@Override
			protected String getDelimeter() {
				return ",";
			}

		};
		

		/**
		 * This gives us the current sensor levels.
		 */
		public final HydraStringResultInvocation SensorLevels = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/sensors/currentlevels/";
			}

		};

		

		/**
		 * This will get us the power supply information.
		 */
		public final HydraStringResultInvocation PowerSupply = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/dsp/powerSupply/";
			}

		};

		/**
		 * This gets whether or not the fibre channel can be configured
		 */
		public final HydraBooleanResultInvocation FibreChannelCapable = new HydraBooleanResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/fc/status/capable/";
			}

		};
		
		/**
		 * This gets whether or not the fibre channel is enabled
		 */
		public final HydraBooleanResultInvocation FibreChannelEnabled = new HydraBooleanResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/fc/status/enabled/";
			}

		};
		
		/**
		 * This gets the totals for Fibre channel ports
		 */
		public final HydraIntegerResultInvocation FibreChannelCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/fc/count/";
			}

		};

		/**
		 * This lists the current routing information. 
		 */
		public final HydraStringResultInvocation RoutingList = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/routing/list/";
			}

		};
		
		/**
		 * This gets the Support key for this SAN
		 */
		public final HydraStringResultInvocation SupportKey = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/support/key/";
			}

		};
		
		
		/**
		 * This gets the load average
		 */
		public final HydraStringResultInvocation LoadAvg = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/loadavg/";
			}

		};
		
		/**
		 * This gets the uptime
		 */
		public final HydraStringResultInvocation UpTime = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/uptime/";
			}

		};
		
		/**
		 * This gets the command line
		 */
		public final HydraStringResultInvocation CmdLine = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/cmdline/";
			}

		};
		
		/**
		 * This gets the DMA info
		 */
		public final HydraStringResultInvocation DmaInfo = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/dma/";
			}

		};
		
		
		/**
		 * This gets the firmware version for the fiber channel
		 */
		public final HydraStringResultInvocation FibreChannelFirmwareVersion = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/fc/info/fwversion/";
			}

		};

		/**
		 * This gets the total memory
		 */
		public final HydraStringResultInvocation MemoryTotal = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/meminfo/MemTotal/";
			}

		};
		
		/**
		 * This gets the page statistics
		 */
		public final HydraStringResultInvocation StatPage = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/stat/page/";
			}

		};

		/**
		 * This gets the swap statistics
		 */
		public final HydraStringResultInvocation StatSwap = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/stat/swap/";
			}

		};
		
		/**
		 * This gets the context switch statistics
		 */
		public final HydraStringResultInvocation StatCtxt = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/stat/ctxt/";
			}

		};
		
		/**
		 * This gets the boot time
		 */
		public final HydraStringResultInvocation StatBtime = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/stat/btime/";
			}

		};

		/**
		 * This gets the processes statistics
		 */
		public final HydraStringResultInvocation StatProcesses = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/stat/processes/";
			}

		};
		
		/**
		 * This gets the cpu statistics
		 */
		public final HydraStringResultInvocation StatCpu = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/stat/cpu/";
			}

		};
		
		/**
		 * This gets the shared memory
		 */
		public final HydraStringResultInvocation MemoryShared = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/meminfo/MemShared/";
			}

		};
		
		/**
		 * This gets the buffer memory
		 */
		public final HydraStringResultInvocation MemoryBuffers = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/meminfo/Buffers/";
			}

		};
		
		/**
		 * This gets the total swap
		 */
		public final HydraStringResultInvocation MemorySwapTotal = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/meminfo/SwapTotal/";
			}

		};
		
		/**
		 * This gets the cached memory
		 */
		public final HydraStringResultInvocation MemoryCached = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/meminfo/Cached/";
			}

		};
		
		/**
		 * This gets the free swap
		 */
		public final HydraStringResultInvocation SwapFree = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/meminfo/SwapFree/";
			}

		};

		/**
		 * This will get the disk setup information for the SAN.
		 */
		public final HydraStringResultInvocation DiskSetup = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/report/diskSetup/";
			}

		};
		
		/**
		 * This will return the raid setup report
		 */
		public final HydraStringResultInvocation RaidSetup = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/report/raidSetup/";
			}

		};
		
		
		public final HydraStringResultInvocation ReportHardware = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/report/hardware/";
			}

		};
		
		
		public final HydraStringResultInvocation SmtpServer = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/smtp/server/";
			}

		};
		
		public final HydraStringResultInvocation SmtpSender = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/smtp/sender/";
			}

		};
		

		public final HydraIntegerResultInvocation SNMPTrapsCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/snmp/traps/sink-count/";
			}

		};

		public final HydraStringResultInvocation SNMPTrapsCommunity = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/snmp/traps/community/";
			}

		};
		
	
		public final HydraIntegerResultInvocation SaniqManagerPort = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/saniq/gui2mgrPort/";
			}

		};
		
		
		public final HydraStringResultInvocation SystemID = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/saniq/system_id/";
			}

		};

		
		/**
		 * This gets whether or not a virtual manager is configured
		 */
		public final HydraBooleanResultInvocation VirtualManagerConfigured = new HydraBooleanResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/saniq/virtualmgrConfigured/";
			}

		};
		
		public final HydraStringResultInvocation IdeList = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/ide/list/";
			}

		};
		
		/**
		 * This gets whether or not the drive numbering is one based
		 */
		public final HydraBooleanResultInvocation DrivesOneBased = new HydraBooleanResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/PASSIVE_REPORT/drivesOneBased/";
			}

		};
		
		
		/**
		 * This gets the RAID rebuild display feature.
		 */
		public final HydraStringResultInvocation RaidRebuildDisplay = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/RAID/rebuild_display/";
			}

		};
		
		
		/**
		 * This gets the method used to display the drives of a RAID rebuild.
		 */
		public final HydraStringResultInvocation RaidRebuildDisplayDrives = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/RAID/display_drives_method/";
			}

		};
		
		
		/**
		 * This gets the hot swap power button modes.
		 */
		public final HydraStringResultInvocation PowerButtonModes = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/HOTSWAP/PowerButtonModes/";
			}

		};
		
		
		/**
		 * This gets the hot swap add to RAID button modes.
		 */
		public final HydraStringResultInvocation AddToRaidButtonModes = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/HOTSWAP/AddToRaidButtonModes/";
			}

		};
		
		

		public final HydraStringResultInvocation BootControllerBiosVersion = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			public String toString() {

				return "get:/lhn/private/hal/info/bootdev/bootControllerBiosVersion/";
			}

		};

		public final HydraStringResultInvocation BootControllerName = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			public String toString() {

				return "get:/lhn/private/hal/info/bootdev/bootControllerName/";
			}

		};
		
		public final HydraStringResultInvocation BootControllerDriverVersion = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			public String toString() {

				return "get:/lhn/private/hal/info/bootdev/bootControllerDriverVersion/";
			}

		};
		
		public final HydraStringResultInvocation BootControllerFirmwareVersion = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			public String toString() {

				return "get:/lhn/private/hal/info/bootdev/bootControllerFirmwareVersion/";
			}

		};
		
		public final HydraStringResultInvocation BootControllerModelNumber = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			public String toString() {

				return "get:/lhn/private/hal/info/bootdev/bootControllerModelNumber/";
			}

		};
		
		public final HydraStringResultInvocation BootControllerSerialNumber = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			public String toString() {

				return "get:/lhn/private/hal/info/bootdev/bootControllerSerialNumber/";
			}

		};

		
		public final HydraBooleanResultInvocation BootControllerPresent = new HydraBooleanResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			public String toString() {

				return "get:/lhn/private/hal/info/bootdev/bootControllerPresent/";
			}

		};

		
		
		/**
		 * This is the bios being used for the SAN
		 */
		public final HydraStringResultInvocation Bios = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				// Spaces in the key path are sent literally; nothing escapes them.
				return "get:/lhn/private/hal/info/system/dmi/BIOS Information/Release Date/";
			}

		};

		
		/**
		 * The number of controllers
		 */
		public final HydraIntegerResultInvocation FirmwareVersionCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/controller/count/";
			}

		};
		
		/**
		 * This lists the network devices of the SAN
		 */
		public final HydraStringResultInvocation Nics = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/device/list/";
			}

		};

		/**
		 * This tells us whether or not the SAN is HAL'd enabled
		 */
		public final HydraStringResultInvocation HALEnabled = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/HAL/enabled/";
			}

		};
		

		/**
		 * This will return the min rebuild speed
		 */
		public final HydraIntegerResultInvocation MinRebuildSpeed = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/system/minRebuildSpeed/";
			}

		};

		/**
		 * This will return the max rebuild speed
		 */
		public final HydraIntegerResultInvocation MaxRebuildSpeed = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/system/maxRebuildSpeed/";
			}

		};
		
		
		/**
		 * This return the number of raids reported within the system
		 */
		public final HydraIntegerResultInvocation RaidCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/storage/raid/count/";
			}

		};

		
		
		
		public final HydraIntegerResultInvocation SaniqNumberOfDevices = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/private/hal/info/system/arrayCount/";
			}

		};
		
		
		public final HydraStringResultInvocation DnsDomain = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/dns/domain/";
			}

		};
		
		
		public final HydraListOfStringsResultInvocation DnsServer = new HydraListOfStringsResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/dns/server/";
			}

			@Override
			protected String getDelimeter() {
				// Splitting on one space means consecutive spaces give empty entries between them.
				return " ";
			}

		};
		
		public final HydraListOfStringsResultInvocation DnsSuffixesList = new HydraListOfStringsResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/dns/suffixes/list/";
			}

			@Override
			protected String getDelimeter() {
				return " ";
			}

		};
		
		
		public final HydraListOfStringsResultInvocation BondTypes = new HydraListOfStringsResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/bondTypes/";
			}

			@Override
			protected String getDelimeter() {
				return ",";
			}

		};


		
		public final HydraStringResultInvocation UdpOptions = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/saniq/udp_options/";
			}

		};
		
		
		public final HydraStringResultInvocation SnmpSysLocation = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/snmp/syslocation/";
			}

		};
		
		public final HydraStringResultInvocation SnmpSysContact = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/snmp/syscontact/";
			}

		};
		
		
		public final HydraStringResultInvocation SnmpUsername = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/snmp/username/";
			}

		};
		
		public final HydraStringResultInvocation SnmpStatus = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/snmp/status/";
			}

		};
		
		public final HydraIntegerResultInvocation SnmpCommunityCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/network/snmp/community-count/";
			}

		};
		
		public final HydraStringResultInvocation LogFileList = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/loglist/";
			}

		};
		
		public final HydraListOfStringsResultInvocation ExternalLogTypes = new HydraListOfStringsResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/externalLogTypes/";
			}

			@Override
			protected String getDelimeter() {
				// The plus is escaped because split treats the delimiter as a regex, and a bare
				// "+" throws PatternSyntaxException.
				return "\\+";
			}

		};

		public final HydraYesNoResultInvocation StartRaidShow= new HydraYesNoResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/GUI_BUTTON/start_raid_show/";
			}

		};
		
		public final HydraYesNoResultInvocation ReconfigureRaidShow= new HydraYesNoResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/GUI_BUTTON/reconfigure_raid_show/";
			}

		};
		
		public final HydraYesNoResultInvocation SnmpButtonShow = new HydraYesNoResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/GUI_BUTTON/snmp_button_show/";
			}

		};
		
		public final HydraYesNoResultInvocation DiskSetupButtonShow = new HydraYesNoResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/feature/GUI_BUTTON/disksetup_button_show/";
			}

		};

		
		public final HydraStringResultInvocation SaniqConfig = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/saniq/config/";
			}

		};
		
		
		public final HydraIntegerResultInvocation ThreeWareCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/3ware/count/";
			}

		};		

		
		public final HydraIntegerResultInvocation NvramCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {
				return "get:/lhn/public/system/info/nvram/count/";
			}

		};
		
		public final HydraStringResultInvocation MemoryFree = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/meminfo/MemFree/";
			}

		};
		
		public final HydraStringResultInvocation MdsUnusedDevice = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				// The space in this key path is sent literally as part of the request.
				return "get:/lhn/public/system/info/mdstat/unused devices/";
			}

		};
		
		public final HydraStringResultInvocation MdsReadAhead = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {

				return "get:/lhn/public/system/info/mdstat/read_ahead/";
			}

		};
					
		
		public final HydraIntegerResultInvocation MdStatCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {
				return "get:/lhn/public/system/info/mdstat/count/";
			}

		};


		
		public final HydraIntegerResultInvocation PciCount = new HydraIntegerResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {
				return "get:/lhn/public/system/info/pci/count/";
			}

		};
		
		
		public final HydraStringResultInvocation TcpIp = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {
				return "get:/lhn/public/network/group/xml/tcpIp/";
			}

		};
		
		public final HydraStringResultInvocation TcpIpStatus = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {
				return "get:/lhn/public/network/group/xml/tcpStatus/";
			}

		};
					
		public final HydraStringResultInvocation AdminUsers = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {
				return "get:/lhn/public/security/admin/user/users/";
			}

		};
		
		public final HydraStringResultInvocation AdminGroupsAttributes = new HydraStringResultInvocation(HydraRequestCode.COMMAND) {
			/**
			 * This returns the hydra invocation string associated with this {@link #invocationRequest()}
			 *
			 * @return - the hydra invocation for the keyspec
			 */
			@Override
			public String toString() {
				return "get:/lhn/public/security/admin/group/allgroupAttributes/";
			}

		};

	/**
	 * Requires an elementId entry and keeps its toString value, so any object type is accepted.
	 * Replies are split at the colon again, and the result is the text after it.
	 */
	public abstract class ListElementPropertyInvocation extends DynamicHydraInvocation<String> {
	
		protected final String elementId;
		
		protected ListElementPropertyInvocation(Properties props) {
			super(props);
			// Properties.get, unlike getProperty, does not look in default properties, so the
			// entry must be set directly.
			final Object id = props.get(HydraPropertyNames.ELEMENT_ID);
			if (id == null) {
				throw new IllegalArgumentException("The properties must contain 'elementId'");
			}
			elementId = id.toString();
		}

		@Override
		protected boolean requiresColonInResponse() {
			return true;
		}

		@Override
		protected void setResult(HydraReader reader) {
			assert reader != null;
			result = new String(requiresColonInResponse() ? reader.getAfterColonBytes():
				reader.getBytes());
		}
	
	}
	
	
	public class HydraReader {
		
		/**
		 * before holds the status part through the first colon, or the whole body when no colon is
		 * required; after holds what follows the colon. Both start as empty arrays and are never
		 * null.
		 */
		byte [] before = new byte[0];
		byte [] after = new byte[0];
		private int msgLength;
		private boolean requiresColon = false;
		private FileOutputStream outputStream = null;
		private boolean foundColon = false;
		
		private final HydraInvocationImpl<?> invocation;
		
		public HydraReader(HydraInvocationImpl<?> invocation) {
			this(invocation, null);
		}
		
		public HydraReader(HydraInvocationImpl<?> invocation, FileOutputStream out) {
			if (invocation == null) {
				throw new IllegalArgumentException("The HydraInvocation cannot be null");
			}
			this.invocation = invocation;
			// This is read once, so the split between status and payload follows the invocation
			// that made this reader.
			requiresColon = invocation.requiresColonInResponse();
			outputStream = out;
		}
		
		public void readResponse() throws IOException {
			readHeader();
			// Colon-less invocations read the whole body into before in one go; the others split
			// it at the first colon.
			if (!requiresColon) {
				readAllBytes();
			} else {
				readBytesUntilAndIncludingColon();
				readBytesAfterColon();
			}
			byte [] trailingByte = new byte[1];
			// The trailing byte is consumed before the missing-colon check throws. A rejected
			// reply therefore still leaves the stream at the next frame boundary.
			dis.readFully(trailingByte); // reads the trailing byte of the message
			if (requiresColon && !foundColon) {
				throw new IOException("Expected a colon in the hydra response");
			}
		}
		
		private void readHeader() throws IOException {
			dis.readInt();
			dis.readInt();
			// Of the eight header ints only the third is kept. It is the body length and counts
			// the single trailing byte read at the end of readResponse, so the body proper is
			// msgLength - 1 bytes. A reply body "OK:abc" arrives with msgLength 7.
			msgLength = dis.readInt();
			dis.readInt();
			dis.readInt();
			dis.readInt();
			dis.readInt();
			dis.readInt();
		}
		
		private void readAllBytes() throws IOException {
			// msgLength includes the trailing byte, so a header length of 0 gives a negative size
			// here and throws.
			before = new byte[msgLength-1];
			dis.readFully(before);
			decrypt(before);
		}
		
		
		/**
		 * Bytes are read one at a time so reading stops exactly after the first colon without
		 * consuming payload. At most msgLength - 1 bytes are read. With no colon the whole body
		 * lands in before, after stays empty and readResponse then throws.
		 */
		private void readBytesUntilAndIncludingColon() throws IOException {
			List< Byte > bytes = new ArrayList< Byte >();
			for (int i =0; i < msgLength - 1; i++) {
				final byte [] beforeItem = new byte[1];
				dis.readFully(beforeItem);
				decrypt(beforeItem);
				bytes.add(Byte.valueOf(beforeItem[0]));
				if (beforeItem[0] == ':') {
					foundColon = true;
					break;
				}
			}
			
			final int numBytes = bytes.size();
			before = new byte[numBytes];
			for (int i = 0;i < numBytes;i ++) {
				before[i] = bytes.get(i).byteValue();
			}
		}
		
		private void readBytesAfterColon() throws IOException {
			if (outputStream == null) {
				// This is the body left after the status part. For "OK:abc" (msgLength 7), before
				// holds 3 bytes and 7 - 3 - 1 = 3 remain.
				final int bytesToRead = msgLength - before.length - 1;
				after = new byte[bytesToRead];
				dis.readFully(after);
				decrypt(after);
			} else {
				// stream large responses to the file in chunks
				final int chunkSize = 1024*1024;
				final int countNum = msgLength - before.length - 1;
				for (int countSoFar = 0;countSoFar < countNum;) { 
					int howManyWeAreGoingToGet = chunkSize;
					if (countNum - countSoFar < chunkSize) {
						howManyWeAreGoingToGet = countNum - countSoFar;
					}
					byte [] readByte = new byte[howManyWeAreGoingToGet];
					dis.readFully(readByte);
					decrypt(readByte);
					outputStream.write(readByte);
					countSoFar += howManyWeAreGoingToGet;
				}
			}
		}
		
		/**
		 * Replies to TRANSFORM and LOCALE requests are used as received. All others are XORed with
		 * TRANSFORM_VALUE, and since XOR with the same value is its own inverse this restores
		 * bytes that were XORed once.
		 */
		private void decrypt(byte[] buffer) {
			if ((invocation.requestCode != HydraRequestCode.TRANSFORM) 
				&& (invocation.requestCode != HydraRequestCode.LOCALE)) {
				for (int ii = 0; ii < buffer.length;ii++) {
					buffer[ii] ^= TRANSFORM_VALUE;
				}
			}
		}

		public byte[] getAfterColonBytes() {
			return after;
		}

		public byte[] getBytes() {
			return before;
		}

		/**
		 * This is the same array as getBytes; the two names cover the colon and colon-less cases.
		 */
		public byte[] getBeforeAndIncludingColonBytes() {
			return before;
		}

		/**
		 * Returns true when the bytes read so far start with "EXTENDED:" in any letter case.
		 */
		public boolean isExtended() {
			return startsWith("EXTENDED:");
		}
		
		/**
		 * This is a case-insensitive prefix test done byte by byte against the ASCII letters,
		 * without decoding the buffer. A buffer shorter than the prefix never matches.
		 */
		private boolean startsWith(final String orgStr) {
			if (before.length < orgStr.length()) {
				return false;
			}
			final String upperStr = orgStr.toUpperCase();
			final String lowerStr = orgStr.toLowerCase();
			for (int i = 0;i < orgStr.length();i ++) {
				if (before[i] != upperStr.charAt(i) && before[i] != lowerStr.charAt(i)) {
					return false;
				}
			}
			return true;
		}
		
	}
	
	/**
	 * Manual run against one node: it connects, logs in through MgContainedNsmLogin, then times
	 * and prints each invocation. The first argument replaces the built-in address.
	 */
	public static void main(String... args) {
		HydraAdapter ha = null;
		try {
			InetSocketAddress address = new InetSocketAddress(args.length > 0 ? args[0] : "10.0.23.76", 13845);
			ha = new HydraAdapter(address);
			ha.Patches.invocationRequest();
			Properties props = new Properties();
			props.put(HydraPropertyNames.USER_NAME, "admin");
			props.put(HydraPropertyNames.PASSWORD, "admin");
			MgContainedNsmLogin login = new MgContainedNsmLogin(ha,props);
			login.invocationRequest();
			System.out.println("RESULTS after logging in :: " + login.getResult());
			HydraInvocation<?>[] invocations = {new DisksRequest(ha), 
					new DisksGroupRequest(ha),
			ha.Architecture, 
			  ha.CpuInfo, ha.Locale, ha.Patches,
			  ha.RaidMode, ha.Hostname, ha.Shutdown, ha.FeatureKey, ha.SerialNumber,
			    ha.BootDeviceCount, 
			   		     new BackplanesRequest(ha),
						new BackplanesGroupRequest(ha),
						new ControllersGroupRequest(ha),
						new FansRequest(ha),new FansGroupRequest(ha)};
			for (HydraInvocation<?> invocation : invocations) {
				final long start = System.currentTimeMillis();
				invocation.invocationRequest();
				final long end = System.currentTimeMillis();
				System.out.println("Just invoked hydra keyspec: " + invocation.toString() + " invoc type = " +
						invocation.getClass().getName() + " result = " + invocation.getResult() + " time it took:: " + (end - start));
			}
			System.out.println("Invocations were successful!!!");
			
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (ha != null) {
				// Close failures are ignored so they do not hide the error already printed.
				try {
					ha.close();
				} catch (IOException iox) {
					
				}
			}
		}
	}

}
