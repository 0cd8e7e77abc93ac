package com.alrelor.api.adp;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * provides utilities for downloading files from a url, resuming partial downloads.
 */
public class Loader {
	private static final String 		RM_HEAD							= "HEAD";
	private static final String 		RM_GET							= "GET";
	private static final String 		HEADER_CONTENT_LEN				= "Content-Length";
	private static final String 		HEADER_CONNECTION 				= "Connection";
	private static final String 		HEADER_ETAG						= "ETag";
	private static final String 		HEADER_IF_NONE_MATCH			= "If-None-Match";
	private static final String 		CONNECTION_CLOSE 				= "close";
	private static final String 		HEADER_ACCEPT_RANGES 			= "Accept-Ranges";
	private static final String 		HEADER_RANGE 					= "Range";
	private static final String 		RANGE_BYTES 					= "bytes";
	private static final int 			RC_OK 							= 200;
	private static final int			RC_PARTIAL						= 206;
	private static final int 			RC_UNCHANGED 					= 304;
	private static final int 			RC_BUFFER_SIZE 					= 16384;
	private static final String 		STATE_EXT 						= ".gsms";
	private static final int 			stateCode 						= -742237422; //just a number to differenciate between a normal file to a state file when we read a state file.
	private static final String			TAG								= "ADP";
	
	/**
	 * start downloading the file to targetFile<br>	
	 * @param url the URL to download the file from<br>
	 * @param targetFile the file to write the data to
	 * @param cb the callback for notifying on download progress. this object can be used only in one download operation! 
	 * if null, a callback is created and this method waits until the download finishes.
	 * @return the download result if cb was null, true otherwise.
	 */
	public static boolean download (String url, String targetFile, CallBack cb) {
		// Log level is read once for this call.
		final boolean	debug					= Log.isLoggable( TAG ,Log.DEBUG );
		final boolean	was_null				= cb == null ? true : false;
		
		// With no callback given, this call blocks until the download ends and returns its result.
		if ( was_null ) cb = new CallBack();
		//hold the lock until the download thread signals that it has started.
		synchronized ( cb ) {
			if ( cb.hasBeenUsed() ) throw new UsedCallBackException();
			cb.use();
			
			// cb is reassigned above, so it can't be captured by the anonymous class; url,
			// targetFile and cb are passed in through init instead.
			Thread t = new Thread ( new Runnable() {
				@Override
				public void run() {
					if ( debug ) Log.d( TAG , "async thread forked" );
					// The caller holds this lock until cb.wait releases it, so this notifyAll can
					// only run after the caller is waiting and can't be lost.
					synchronized ( cb ) {
						cb.notifyAll();
					}
					if ( debug ) Log.d( TAG , "async thread running" );
					Loader.doit( url, targetFile, cb );
					if ( debug ) Log.d( TAG , "async thread existing" );
				}
				
				private Runnable init ( String url, String targetFile, CallBack cb ) {
					this.url = url; this.targetFile = targetFile; this.cb = cb;
					return this;
				}
				
				CallBack cb;
				String url;
				String targetFile;}.init( url, targetFile, cb ));
			
			t.start();
			if ( debug ) Log.d( TAG, "async thread started" );
			
			try {
				// Returns once the download thread has entered run; an interrupt also returns here
				// and is ignored.
				cb.wait ( );
			} catch ( InterruptedException ie ) {}
		}
		
		boolean rc = true;
		
		if ( was_null ) {
			// Only an internally created callback is waited on; a caller-supplied one returns true
			// at once.
			rc = cb.waitForFinish();
		}

		return rc;
	}
	
	/**
	 * Runs on the download thread. Every path, including cancel and skip, ends in cb.release
	 * through finally; any Throwable becomes notifyFailure.
	 */
	private static void doit ( String url, String targetFile, CallBack cb ) {
		InputStream			is		= null;
		BufferedInputStream	bis		= null;
		RandomAccessFile	raf		= null;
		try {
			final boolean				debug					= Log.isLoggable( TAG , Log.DEBUG );
			if ( debug ) Log.d( TAG,"downloading "  + url + " to " + targetFile );
			
			// Throws IOException if no state can be restored and the fresh state can't be written.
			StateFile state = new StateFile ( targetFile );
			cb.notifyProgress( 0 );
			
			//send a HEAD request with If-None-Match to check whether the file changed. 
			URL					rUrl			= new URL ( url );
			HttpURLConnection	conn;
			int					rc;

			if ( debug ) {
				Log.d( TAG,"URL created OK for " + url );
				Log.d( TAG,"Current state, eTag: " + state.eTag );
			}
						
			conn = (HttpURLConnection)rUrl.openConnection();
			conn.setRequestMethod( RM_HEAD );
			// A fresh state sends an empty eTag.
			conn.setRequestProperty( HEADER_IF_NONE_MATCH, state.eTag );
			conn.setRequestProperty( HEADER_CONNECTION, CONNECTION_CLOSE );			
			conn.connect( );
			if ( debug ) Log.d( TAG, "connected" );
			
			rc = conn.getResponseCode();
			conn.disconnect();
			
			if ( debug ) Log.d( TAG, "response code: " + rc );
			
			switch ( rc ) {
				case RC_UNCHANGED:
					//if !full, don't role back position, only re-connect to get the headers.
					if ( state.full ) {
						cb.notifyProgress( 100 );
						cb.notifySuccess();
						cb.setDownloadStat( CallBack.SKIPPED );
						return;
					}
					//unchanged but not complete: send a plain HEAD to get the headers and resume.
					conn = (HttpURLConnection) rUrl.openConnection();
					conn.setRequestMethod(RM_HEAD);
					conn.setRequestProperty(HEADER_CONNECTION, CONNECTION_CLOSE);			
					conn.connect();
					int temp = conn.getResponseCode();
					
					if ( temp != RC_OK ) {
						throw new Exception ("Unknown server response to HEAD :" + temp );
					}
					break;
				case RC_OK:
					//the file changed on the server - start over.
					state.init();
					break;
				default:
					//return error code. 
					throw new Exception ("Unknown server response to HEAD :" + rc );
			}
			

			
			// Content-Length is required: a missing header or a value over Integer.MAX_VALUE
			// throws NumberFormatException and ends as a failure.
			int accLength = Integer.parseInt( conn.getHeaderField(HEADER_CONTENT_LEN)  );
			File wFile = new File ( targetFile );
			
			//if the target file doesn't exist, start from 0.
			if ( !wFile.exists() ) {
				state.init();
			}
			
			// "rwd" writes file content synchronously to the device.
			raf = new RandomAccessFile( wFile, "rwd" );
			
			//if the state claims more data than the file holds, start from 0.
			if ( raf.length() < state.position ) {
				state.init();
			}
			
			// Drops bytes past the saved position; e.g. a 5000-byte file with position 4096 is cut
			// to 4096 and appended from there.
			raf.setLength( state.position );
			raf.seek( state.position );

			//update state file with the new eTag.
			state.eTag = conn.getHeaderField(HEADER_ETAG);
			if ( state.eTag == null ) state.eTag = "";
			state.write();
			
			//does our server support ranges? check the accept-ranges header. if it does not support ranges, start from 0
			String rr = conn.getHeaderField( HEADER_ACCEPT_RANGES ); //the only supported value is "bytes". values may be separated by spaces or commas.
			conn.disconnect();
			
			// Tokens are split on spaces and commas; "none, bytes" enables ranges, a missing
			// header gives no tokens.
			StringTokenizer ft = new StringTokenizer(rr == null ? "" : rr," ,",false);

			boolean acceptAccis = false;

			while ( ft.hasMoreTokens() ) {
				if ( RANGE_BYTES.equals( ft.nextToken() ) ) {
					acceptAccis = true;
					break;
				}
			}

			if ( !acceptAccis ) {
				state.position = 0;
				state.write();
				raf.setLength(state.position);
				raf.seek(state.position);
			}
			
			byte[] rr2 = new byte[RC_BUFFER_SIZE];
			
			//read the file until we get EOF or an exception.
			setProgress(state.position, accLength,cb);
			while ( !state.full ) {
				// The stop flag is read under the cb lock, the same lock Loader.stop sets it
				// under.
				synchronized (cb) {
					if ( cb.stopFlag ) {
						cb.notifyCancel();
						return;
					}
				}
				
				if (debug) Log.d( TAG , "Starting range cycle, current pos=" + state.position + ", length=" + accLength );
				
				conn = (HttpURLConnection)rUrl.openConnection();
				conn.setRequestMethod( RM_GET );
				conn.setRequestProperty( HEADER_CONNECTION, CONNECTION_CLOSE );			
								
				// e.g. position 16384 with length 50000 sends "Range: bytes=16384-50000". Without
				// range support, or at 0, a full GET is made and the state restarts at 0.
				if ( acceptAccis && state.position > 0 ) {
					conn.setRequestProperty( HEADER_RANGE, RANGE_BYTES + "=" + state.position + '-' + accLength );
					if ( debug ) Log.d( TAG, "Requesting ranges " + state.position + "-" + accLength );
				} else {
					state.position = 0;
					state.write();
				}
				
				conn.connect( );

				rc = conn.getResponseCode();
				if ( debug ) Log.d( TAG, "Range response " + rc );

				if ( rc != RC_PARTIAL && rc != RC_OK ) {
					throw new Exception ("Unknown server response " + rc );
				}
				
				if ( rc == RC_OK ) {
					state.position = 0;
					state.write();
					raf.setLength( state.position );
					raf.seek( state.position );
				}
				
				is = conn.getInputStream();
				bis = new BufferedInputStream(is,rr2.length);
				
				while ( true ) {
					synchronized (cb) {
						if ( cb.stopFlag ) {
							// Returning here still runs the finally release, waking Loader.stop;
							// success stays false.
							conn.disconnect();
							cb.notifyCancel();
							return;
						}
					}

					int read = bis.read(rr2);
					
					if ( read == -1 ) {
						break;
					}
					raf.write(rr2, 0, read);
					
					// The state is written after every chunk, so a restart resumes from the last
					// written position.
					state.position += read;
					
					setProgress(state.position, accLength,cb);
					
					//the download is complete when the position reaches the content length.
					if ( state.position != accLength ) {
						state.write();
					} else {
						if ( debug ) Log.d( TAG, "download completed, position reached length" );
						state.full = true;
						state.write();
						break;
					}
				}
				
				
				conn.disconnect();
				bis.close();
				is.close();
				
			}
			
			cb.notifySuccess();
		} catch ( Throwable t ) {
			cb.notifyFailure( t.toString(), t );
		} finally {
			try {
				if ( bis != null ) bis.close();
			} catch ( IOException e ) {}
			try {
				if ( is != null ) is.close();
			} catch ( IOException e ) {}
			try {
				if ( raf != null ) raf.close();
			} catch ( IOException e ) {}
			cb.release();
		}
	}
	
	/**
	 * Length 0 reports 100 to avoid dividing by zero; e.g. 16384 of 65536 gives 25. Double math
	 * keeps position * 100 from overflowing int.
	 */
	private static void setProgress(int position, int length,CallBack cb) {
		if ( length == 0 )
			cb.notifyProgress(100);
		else {
			int rc = (int)(  ( (double)position / (double)length ) * 100);
			cb.notifyProgress(rc);
		}
	}
	
	/**
	 * stop the downloading, and wait until it is confirmed as stopped.
	 *
	 */
	public static void stop ( CallBack cb ) {
		// Blocks until release is called, so cb must have been passed to download; otherwise this
		// never returns.
		synchronized ( cb ) {
			cb.stopFlag = true;
			while ( !cb.isDone() ) {
				try {
					cb.wait();
				} catch ( InterruptedException ie ) {}
			}
		}
	}
	
	/**
	 * Any error gives false. Building the StateFile can create the state directory and write a
	 * fresh state.
	 */
	public static boolean isDownloaded ( String targetFile ) {
		boolean rc = false;
		
		try {
			StateFile state = new StateFile ( targetFile );
			rc = state.full;
		} catch ( Exception e ) {}
		
		return rc;
	}
	
	/**
	 * delete the state for the specified targetFile. does not delete the file itself - if it exists.
	 */
	public static void deleteState ( String targetFile ) {
		// Building the StateFile may itself write a fresh state before both files are deleted.
		try {
			StateFile state = new StateFile ( targetFile );
			state.stateFile1.delete();
			state.stateFile2.delete();
			
		} catch ( Exception e ) {}
	}
	
	//supports state for a provided file. holds 2 files for the state, written alternately, so the last good state survives a crash.
	private static class StateFile {
		private File 					stateFile1;
		private File 					stateFile2;
		//state variables
		private int						position;
		private String					eTag;
		private boolean					full;
		private boolean					nextIs1;
		private long					timestamp;
		
		private final boolean			debug				= Log.isLoggable( TAG, Log.DEBUG );
		
		/**
		 * nextIs1 true sends the next write to file 1.
		 */
		private void init ( ) {
			nextIs1 = true;
			position = 0; 
			full = false; 
			eTag = ""; 
		}
		
		/**
		 * Field order must match write. Returns false on a short file or a wrong trailing code;
		 * fields read before the failure stay overwritten.
		 */
		private boolean read ( File stateFile ) {
			FileInputStream 	fs			= null;
			DataInputStream 	ds			= null;

			try {
				fs = new FileInputStream ( stateFile );
				ds = new DataInputStream ( fs );
				
				timestamp = ds.readLong();
				eTag = ds.readUTF();
				full = ds.readBoolean();
				position = ds.readInt();
				int storedStateCode = ds.readInt();
				if ( storedStateCode != stateCode ) throw new Exception ( "invalid state code" );
			} catch ( Exception e ) {
				return false;
			} finally {
				try {
					if ( ds != null )
						ds.close();
					if ( fs != null )
						fs.close();
				} catch ( Exception e ) {}
			}
			
			return true;
		}
		
		/**
		 * The target file is toggled before writing, so a crash mid-write leaves the other file
		 * holding the previous state.
		 */
		private synchronized void write() throws IOException {
			if ( debug ) Log.d( TAG, "updating state, pos=" + position + ", full=" + full + ", statefile=" + ( nextIs1 ? "1" : "2" ) );
			File		f           = nextIs1 ? stateFile1 : stateFile2;
			nextIs1					= !nextIs1;
			FileOutputStream fs  	= new FileOutputStream ( f );
			DataOutputStream ds  	= new DataOutputStream ( fs ) ;
			try {
			// nanoTime values are only comparable within one process run.
			timestamp = System.nanoTime();
			
			ds.writeLong(timestamp);
			ds.writeUTF( eTag );
			ds.writeBoolean( full );
			ds.writeInt( position );
			ds.writeInt( stateCode );
			
			ds.flush();
			fs.flush();
			} finally {
				try {
					ds.close();
				} finally {
					fs.close();
				}
			}
		}
		
		/**
		 * Returns -1 when the file can't be read.
		 */
		private long getTimestamp(File f) {
			FileInputStream fs = null;
			DataInputStream ds = null;
			try {
				fs     = new FileInputStream   (f);
				ds     = new DataInputStream   (fs);
				long readTimestamp=ds.readLong();
				return readTimestamp;
			}
			catch (Exception e) {
				return -1;
			}
			finally {
				try {
					if ( ds != null ) {
						ds.close();
					}
					if ( fs != null ) {
						fs.close();
					}
				} catch ( Exception e ) {}
			}
		}

		//throws if the initial state could not be written.
		private StateFile (String targetFile) throws IOException {
			File f = new File ( targetFile );
			// The target needs at least two parent directories; e.g. /a/b/c.bin keeps its state in
			// /a/assetinfo/1c.bin.gsms and 2c.bin.gsms.
			String s = f.getParentFile().getParentFile().getAbsolutePath()+"/assetinfo";
			File t=new File(s);
			t.mkdir();//create the state directory if missing.
			this.stateFile1	= new File ( t, "1" + f.getName() + STATE_EXT );
			this.stateFile2 = new File ( t, "2" + f.getName() + STATE_EXT );	
			boolean rc = false;
			
			restore: {
				// When only one file exists it is read, and the next write goes to the other one
				// so the read state is kept.
				if ( !stateFile1.exists() ) {
					if (debug) Log.d( TAG, "state file 1 does not exist, attempting to restore from file 2" );
					
					if ( read ( stateFile2 ) ) {
						rc = true;
						nextIs1 = true;
						break restore;
					}	
				}
				
				if ( !stateFile2.exists() ) {
					if (debug) Log.d( TAG, "state file 2 does not exist, attempting to restore from file 1" );

					if ( read ( stateFile1 ) ) {
						rc = true;
						nextIs1 = false;
						break restore;
					}				
				}
				
				if ( debug ) {
					Log.d( TAG, "First state last modified: " + stateFile1.lastModified() );
					Log.d( TAG, "Second state last modified: " + stateFile2.lastModified() );
				}
				
				// Both files exist, or the lone one was unreadable: the newer by modification time
				// is tried. f2_first true means file 1 is newer.
				if ( stateFile1.lastModified() != stateFile2.lastModified() ) {
					boolean f2_first = stateFile1.lastModified() > stateFile2.lastModified() ? true : false;
					if (debug) Log.d( TAG, "First state file is newer? " + f2_first );
					boolean rr = false;
					
					// The newer file is tried first, then the older one.
					for ( int i=0; i < 2; i++ ) {
						
						if ( debug ) Log.d( TAG, "Attempting to restore from " + ( f2_first ? stateFile1.getName() : stateFile2.getName() ) );
						rr = read ( f2_first ? stateFile1 : stateFile2 );
						if ( rr ) {
							rc = true;
							nextIs1 = f2_first ? false : true;
							break;
						}
						
						f2_first = !f2_first;
					}
				}  else {
					// Equal modification times fall back to the timestamps stored inside the
					// files.
					long ts1 = getTimestamp(stateFile1);
					long ts2 = getTimestamp(stateFile2);
					if ( debug ) {
						Log.d( TAG, "Checking timestamp 1: " + ts1 );
						Log.d( TAG, "Checking timestamp 2: " + ts2 );
					}
					boolean f2_first = ts1 > ts2 ? true : false;
					if (debug) Log.d( TAG, "Checking timestamps, First state file is newer? " + f2_first );
					boolean rr = false;
					
					for ( int i=0; i < 2; i++ ) {
						
						if ( debug ) Log.d( TAG, "Attempting to restore from " + ( f2_first ? stateFile1.getName() : stateFile2.getName() ) );
						rr = read ( f2_first ? stateFile1 : stateFile2 );
						if ( rr ) {
							rc = true;
							nextIs1 = f2_first ? false : true;
							break;
						}
						
						f2_first = !f2_first;
					}				
				}
			}
			if (debug) Log.d( TAG, "restored state successfully? " + rc );
			
			// Nothing restored: a fresh state is written to file 1.
			if ( !rc ) {
				init();
				write();
			}
			
			if (debug) Log.d( TAG, "state object initialized. pos=" + position + ", full:" + full );

		}
		

		
	}
}
