package org.evvotor.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * String-keyed byte arrays that serialize to a size-prefixed binary block.
 */
public class ByteStore {
	
	private Hashtable<String, byte[]> entries;
	
	public ByteStore(){
		this.entries = new Hashtable<String, byte[]>();
	}
	
	/**
	 * Layout: int size, short count, then per entry unsigned short key length, UTF-8 key, unsigned
	 * short data length, data; a key or data over 65535 bytes throws. Entry order follows Hashtable
	 * key iteration, not insertion. One entry with key "a" and 3 data bytes gives 8 entry bytes,
	 * size 10 and 14 bytes in total.
	 */
	public byte[] toBytes() throws IOException
	{
		ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytesOut);
        Vector entriesData = new Vector();
        int nrBytes = 0;
        
        /*serialize each entry*/
        for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			byte[] data = getBytes(key);
			ByteArrayOutputStream bytesEntryOut = new ByteArrayOutputStream();
			DataOutputStream entryOut = new DataOutputStream(bytesEntryOut);
			/*key is stored as UTF-8 bytes, prefixed by their count*/
			byte[] keyBytes = key.getBytes("utf8");
			if (keyBytes.length > 0xFFFF || data.length > 0xFFFF) {
				throw new IOException("Entry too long for its two-byte length: " + key);
			}
			entryOut.writeShort(keyBytes.length);
			entryOut.write(keyBytes);
			entryOut.writeShort(data.length);
			entryOut.write(data);
			byte[] output = bytesEntryOut.toByteArray();
			entriesData.addElement(output);
			entryOut.close();
			bytesEntryOut.close();
			nrBytes += output.length;
		}
		// Entries are buffered first because the size field must precede them.
		out.writeInt(nrBytes + 2); /*size + 2 for field "entries.size()"*/
		out.writeShort(entries.size()); //nr entries
		
		for (Iterator iterator = entriesData.iterator(); iterator.hasNext();) {
			byte[] data = (byte[]) iterator.next();
			out.write(data);
		}
        
		return bytesOut.toByteArray();
	}
	
	/**
	 * Returns the previous value or null; an encoding failure is swallowed and also yields null.
	 */
	public Object putString(String key, String data)
	{
		Object result = null;
		try
		{
			result = this.entries.put(key, data.getBytes("utf8"));
		}
		catch(Exception e)
		{	
		}
		return result;
	}
	
	public Object put(String key, byte[] data)
	{
		return this.entries.put(key, data);
	}
	
	public byte[] getBytes(String key)
	{
		return this.entries.get(key);
	}
	
	/**
	 * A missing key makes the String constructor throw, which is caught, so null is returned.
	 */
	public String getString(String key)
	{
		String result = null;
		try
		{
			result = new String(this.getBytes(key), "utf8");
		}
		catch(Exception e)
		{	
		}
		return result;
	}
	
	public static ByteStore fromBytes(byte[] data) throws IOException
	{
		ByteStore result = null;
		ByteArrayInputStream bytesIn = new ByteArrayInputStream(data);
		DataInputStream in = new DataInputStream(bytesIn);
		int size = in.readInt();
		result = new ByteStore();
		// Returns null unless the size field matches the remaining length exactly; an empty store
		// is 6 bytes.
		if( (data.length - 4) == size ){ /* 4 to jump the size field itself */
			short nrEntries = in.readShort();
			for (int i = 0; i < nrEntries; i++) {
				int keyLength = in.readUnsignedShort();
				byte[] keyBytes = new byte[keyLength];
				in.read(keyBytes);
				String key = new String(keyBytes, "utf8");
				int dataLength = in.readUnsignedShort();
				byte[] dataBytes = new byte[dataLength];
				in.read(dataBytes);
				result.put(key, dataBytes);
			}
		}
		else{
			return null;
		}
		return result;
	}
	
	public boolean containsKey(String key)
	{
		return this.entries.containsKey(key);
	}
}
