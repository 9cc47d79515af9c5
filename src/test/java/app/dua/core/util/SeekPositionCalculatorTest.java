/*
 * Pins the arithmetic of SeekPositionCalculator with boundary cases. These cover truncation to
 * whole seconds and whole percent, the switch to hours at 3,600,000 ms, the guard for an unknown
 * length, and large values that need long arithmetic.
 */
package app.dua.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules under the dua screens' player: time labels, seek bar percentage and seek position. */
public class SeekPositionCalculatorTest {

    final SeekPositionCalculator calculator = new SeekPositionCalculator();

    @Test
    public void formatsMinutesAndSecondsThenHoursFromOneHour() {
        assertEquals("0:00", calculator.formatTime(0));
        assertEquals("0:00", calculator.formatTime(999));
        assertEquals("0:05", calculator.formatTime(5_000));
        assertEquals("1:05", calculator.formatTime(65_000));
        // 3,599,999 ms truncates to 3599 s, which is 59 min 59 s with hours 0. 43,209,000 ms is
        // 43,209 s, which is 12 h, 0 min and 9 s.
        assertEquals("59:59", calculator.formatTime(3_599_999));
        assertEquals("1:00:00", calculator.formatTime(3_600_000));
        assertEquals("1:02:03", calculator.formatTime(3_723_000));
        assertEquals("12:00:09", calculator.formatTime(43_209_000));
    }

    @Test
    public void percentagePlayedIsWholeAndZeroWhileTheLengthIsUnknown() {
        assertEquals(0, calculator.getProgressPercentage(0, 3_000));
        // 1,000 × 100 / 3,000 is 100,000 / 3,000, which truncates to 33.
        assertEquals(33, calculator.getProgressPercentage(1_000, 3_000));
        assertEquals(50, calculator.getProgressPercentage(1_500, 3_000));
        assertEquals(100, calculator.getProgressPercentage(3_000, 3_000));
        assertEquals(50, calculator.getProgressPercentage(18_000_000_000L, 36_000_000_000L));
        assertEquals(0, calculator.getProgressPercentage(1_000, 0));
        assertEquals(0, calculator.getProgressPercentage(1_000, -1));
    }

    @Test
    public void seekPositionIsThatPercentageOfTheLength() {
        assertEquals(0, calculator.progressToPosition(0, 3_000));
        assertEquals(990, calculator.progressToPosition(33, 3_000));
        assertEquals(1_500, calculator.progressToPosition(50, 3_000));
        assertEquals(3_000, calculator.progressToPosition(100, 3_000));
        // 99 × 2,000,000,000 is 198,000,000,000, beyond the int range; the long cast keeps it, and
        // dividing by 100 gives 1,980,000,000, which fits an int.
        assertEquals(1_980_000_000, calculator.progressToPosition(99, 2_000_000_000));
    }
}
