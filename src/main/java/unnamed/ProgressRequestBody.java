/*
 * Request body that reports write progress. writeTo wraps the destination in ProgressOutputStream
 * before delegating to StreamableBody.writeTo, and every write through that wrapper adds to a
 * running byte total that is passed to the ProgressListener.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class ProgressRequestBody extends StreamableBody {
  
  private final ProgressRequestBody.ProgressListener listener;
  
  public ProgressRequestBody(ProgressRequestBody.ProgressListener listener) {
    this.listener = listener;
  }
  
  @Override
  public final void writeTo(OutputStream stream) {
    // A new wrapper is created on each writeTo call, so the byte count restarts at zero each time
    // the body is written.
    super.writeTo(new ProgressRequestBody.ProgressOutputStream(stream, this.listener));
  }
  
  public static final class ProgressOutputStream extends FilterOutputStream {

    private final ProgressRequestBody.ProgressListener listener;
    
    private long bytesWritten;
    
    public ProgressOutputStream(OutputStream out, ProgressRequestBody.ProgressListener listener) {
      super(out);
      this.listener = listener;
      this.bytesWritten = 0L;
    }
    
    @Override
    public final void write(int oneByte) throws IOException {
      this.out.write(oneByte);
      ++this.bytesWritten;
      // The listener receives the running total, not the size of this write, and only after the
      // underlying write returned without throwing.
      this.listener.onProgress(this.bytesWritten);
    }
    
    /**
     * Overriding the three-argument form stops FilterOutputStream from splitting arrays into
     * single-byte writes, and write(byte[]) also routes here.
     */
    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
      this.out.write(buffer, offset, count);
      this.bytesWritten += (long) count;
      this.listener.onProgress(this.bytesWritten);
    }
  }
  
  public interface ProgressListener {
    void onProgress(long bytesWritten);
  }
}
