/*
 * Wraps a native Speex encoder held by an int handle, allocated from band index and quality, used
 * for frame encoding, and freed on finalization.
 */
package org.evvotor.speex;

public class SpeexEncoder {
	
	private final int handle;
	
	public SpeexEncoder(BandMode bandMode, int quality){
		this.handle = allocate(bandMode.bandIndex, quality);
	}
	
	@Override
	protected void finalize() throws Throwable {
		deallocate(this.handle);
	}
	
	public synchronized int getFrameLength()
	{
		return getFrameSize( this.handle );
	}
	
	public synchronized byte[] encodeFrame(short[] frame)
	{
		return encode(this.handle, frame );
	}
	
	protected static native int allocate( int bandMode, int quality );
	protected static native void deallocate( final int handle );
	private static native int getFrameSize( final int handle );
	private static native byte[] encode( final int handle, final short[] frame );
	
	static
	{
		// The native methods need this library loaded before the first constructor call.
		System.loadLibrary("speex");
	}

}
