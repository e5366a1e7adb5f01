/*
 * A java.util.Date that also records a DateField2 precision. Both setters report a change through
 * notifyChange, which is empty here and can be overridden. Equality needs the same instant and the
 * same precision constant.
 */
package app.calendar;

import java.util.Date;

public class PrecisionDate extends Date {
   private DateField2 precision;

   public boolean equals(Object o) {
      // super.equals compares millisecond values, so equal instants with different precisions, or
      // a plain Date, are unequal.
      if (!super.equals(o) || !(o instanceof PrecisionDate)) {
         return false;
      } else {
         PrecisionDate pd2 = (PrecisionDate)o;
         return this.precision == pd2.precision;
      }
   }

   public PrecisionDate copy() {
      return new PrecisionDate(this, this.precision);
   }

   public DateField2 getPrecision() {
      return this.precision;
   }

   public DateField2 getPrecisionOrDefault() {
      DateField2 precision = this.precision;
      if (precision == null) {
         precision = DateField2.DAY;
         precision = DateField2.MILLISECOND;
      }

      return precision;
   }

   public boolean isUnset() {
      // Counts as unset when the time is the epoch (0 ms) or when no precision is set.
      return this.getTime() == 0L ? true : this.precision == null;
   }

   public void setPrecision(DateField2 precision) {
      this.precision = precision;
      this.notifyChange();
   }

   @Override
   public void setTime(long millis) {
      super.setTime(millis);
      this.notifyChange();
   }

   /**
    * Runs after setPrecision and setTime.
    */
   protected void notifyChange() {
   }

   public PrecisionDate(PrecisionDate rhs) {
      this(rhs, rhs.getPrecision());
   }

   public PrecisionDate(Date rhs, DateField2 precision) {
      // super.setTime bypasses the override, so construction fires no notifyChange; a null source
      // yields the epoch, which isUnset reports as unset.
      if (rhs != null) {
         super.setTime(rhs.getTime());
      } else {
         super.setTime(0L);
      }

      this.precision = precision;
   }

   public PrecisionDate(long millis, DateField2 precision) {
      super(millis);
      this.precision = precision;
   }
}
