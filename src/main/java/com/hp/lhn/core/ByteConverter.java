package com.hp.lhn.core;

/**
 * Provides helper methods for byte array conversions
 */
public class ByteConverter
{
    // The number of bytes used for a short integer
    public static final int SHORT_INT_BYTES = 2;

    // The number of bytes used for an integer
    public static final int INT_BYTES = 4;

    // The number of bytes used for a long integer
    public static final int LONG_INT_BYTES = 8;

    /**
     * Disallows creating an instance of this class
     */
    private ByteConverter()
    {
    }

    /**
     * Converts bytes to a short
     * <p/>
     * @param buf The byte buffer containing the value, in little endian byte order
     * @return The short value
     * @throws IllegalArgumentException If buf is null or the buffer is less than 2 bytes
     */
    public static short convertBytesToShort(byte[] buf)
    {
        if (buf == null || buf.length < SHORT_INT_BYTES)
        {
            throw new IllegalArgumentException("The buffer must contain at least " + SHORT_INT_BYTES + " bytes");
        }

        // Reads only buf[0] and buf[1]; any extra bytes are ignored. {0x34, 0x12} gives 0x1234.
        return (short)convertBytesToInt(buf, SHORT_INT_BYTES);
    }

    /**
     * Converts bytes to an int
     * <p/>
     * @param buf The byte buffer containing the value, in little endian byte order
     * @return The int value
     * @throws IllegalArgumentException If buf is null or the buffer is less than 4 bytes
     */
    public static int convertBytesToInt(byte[] buf)
    {
        if (buf == null || buf.length < INT_BYTES)
        {
            throw new IllegalArgumentException("The buffer must contain at least " + INT_BYTES + " bytes");
        }

        // Only the first four bytes are read, with buf[0] least significant.
        return convertBytesToInt(buf, INT_BYTES);
    }

    /**
     * Converts bytes to a long
     * <p/>
     * @param buf The byte buffer containing the value, in little endian byte order
     * @return The long value
     * @throws IllegalArgumentException If buf is null or the buffer is less than 8 bytes
     */
    public static long convertBytesToLong(byte[] buf)
    {
        if (buf == null || buf.length < LONG_INT_BYTES)
        {
            throw new IllegalArgumentException("The buffer must contain at least " + LONG_INT_BYTES + " bytes");
        }

        long v = 0;
        // Walking from the highest index down makes buf[7] the most significant byte. {0x01, 0, 0,
        // 0, 0, 0, 0, 0} gives 1.
        for (int i = LONG_INT_BYTES - 1; i >= 0; --i)
        {
            v <<= 8;
            // The mask stops sign extension; without it, a byte such as 0x80 would widen to -128
            // and set every higher bit.
            v |= (long)(buf[i] & 0xFF);
        }

        return v;
    }

    /**
     * Converts a short to little endian byte order
     * <p/>
     * @param v The value to convert
     * @return The byte buffer, in little endian byte order
     */
    public static byte[] convertShortToBytes(short v)
    {
        return convertNumericToBytes(v, SHORT_INT_BYTES);
    }

    /**
     * Converts an int to little endian byte order
     * <p/>
     * @param v The value to convert
     * @return The byte buffer, in little endian byte order
     */
    public static byte[] convertIntToBytes(int v)
    {
        return convertNumericToBytes(v, INT_BYTES);
    }

    /**
     * Converts an long to little endian byte order
     * <p/>
     * @param v The value to convert
     * @return The byte buffer, in little endian byte order
     */
    public static byte[] convertLongToBytes(long v)
    {
        return convertNumericToBytes(v, LONG_INT_BYTES);
    }
    
    /**
     * Converts bytes to an int
     * <p/>
     * @param buf The byte buffer containing the value, in little endian byte order
     * @param numBytes The number of bytes for the integer value
     * @return The int value
     */
    private static int convertBytesToInt(byte[] buf, int numBytes)
    {
        assert (buf != null);
        assert (buf.length >= numBytes);

        int v = 0;
        // Same layout as the long version: buf[numBytes - 1] ends up most significant.
        for (int i = numBytes - 1; i >= 0; --i)
        {
            v <<= 8;
            v |= (buf[i] & 0xFF);
        }

        return v;
    }

    /**
     * Convert from network byte order to host byte order, assuming the host byte order is 
     * little endian 
     * 
     * @param buf The byte buffer in network byte order (big endian)
     * @return The int in host byte order
     */
    public static int convertNetByteOrderToInt(byte[] buf)
    {
        // buf[0] is most significant, and the buffer must hold at least four bytes. {0x12, 0x34,
        // 0x56, 0x78} gives 0x12345678.
        int v = 0;
        for (int i = 0; i < INT_BYTES; ++i)
        {
            v <<= 8;
            v |= (buf[i] & 0xFF);
        }

        return v;
    }
     
    /**
     * Convert from network byte order to host byte order, assuming the host byte order is 
     * little endian
     *  
     * @param buf The byte buffer in network byte order (big endian)
     * @return The short in host byte order
     */
    public static short convertNetByteOrderToShort(byte[] buf)
    {
        short v = 0;
        for (int i = 0; i < SHORT_INT_BYTES; ++i)
        {
            v <<= 8;
            // The compound operators narrow back to short implicitly. {0x12, 0x34} gives 0x1234.
            v |= (buf[i] & 0xFF);
        }

        return v;
    }
    
    /**
     * Converts a long to little endian byte order
     * <p/>
     * @param v The value to convert
     * @param numBytes The number of bytes for the number
     * @return The byte buffer, in little endian byte order
     */
    private static byte[] convertNumericToBytes(long v, int numBytes)
    {
        // Writes the low byte first. Bits beyond numBytes are dropped, so
        // convertShortToBytes((short) 0x1234) gives {0x34, 0x12}.
        byte[] buf = new byte[numBytes];
        for (int i = 0; i < buf.length; ++i)
        {
            buf[i] = (byte) (v & 0xFF);
            v >>= 8;
        }
        
        return buf;
    }

    // Converts the low 32 bits of a value to big endian byte order
    public static byte[] push_uint32(long v)
    {
        // Builds little endian bytes and then reverses them, dropping the upper 32 bits.
        // 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
        byte[] buf = new byte[INT_BYTES];
        for (int i = 0; i < buf.length; ++i)
        {
            buf[i] = (byte) (v & 0xFF);
            v >>= 8;
        }
        return push(buf);
    }
    
    // Returns a copy of the buffer with the byte order reversed
    public static byte[] push(byte[] buf)
    {
        // The input is left unchanged; an empty input gives an empty array.
        byte[] newBuf = new byte[buf.length];
        for (int index = 0; index < buf.length; index++)
        {
            newBuf[index] = buf[buf.length - index - 1];
        }
        return newBuf;
    }
}
