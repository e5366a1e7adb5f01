/*
 * Immutable snapshot of a severity level with total, done and failed counts; DEFAULT is
 * information level with every count zero.
 */
package app.backup.transfer;

import app.diagnostic.Severity;

public final class Progress {
   public static final Progress DEFAULT = new Progress(Severity.INFORMATION, 0L, 0L, 0L);
   private final Severity level;
   private final long total;
   private final long done;
   private final long failed;

   public Progress(Severity level, long total, long done, long failed) {
      this.level = level;
      this.total = total;
      this.done = done;
      this.failed = failed;
   }

   /**
    * Clamped at zero: total 10 and done 12 give 0; failed counts do not reduce it.
    */
   public long getRemaining() {
      return Math.max(0L, this.total - this.done);
   }

   public Severity getLevel() {
      return this.level;
   }

   public long getTotal() {
      return this.total;
   }

   public long getDone() {
      return this.done;
   }

   public long getFailed() {
      return this.failed;
   }
}
