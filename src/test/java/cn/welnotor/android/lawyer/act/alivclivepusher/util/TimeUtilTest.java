/*
 * TimeUtil.formatTime turns milliseconds into minutes and seconds, dropping whole hours and
 * leftover milliseconds; for example, 3725000 is 1h 2m 5s, so it gives "02 : 05".
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 直播计时 "MM : SS"：只显示一小时之内的分秒，不满 10 补 0 */
public class TimeUtilTest {

	@Test
	public void minutesAndSecondsWithinHour() {
		assertEquals("00 : 00", TimeUtil.formatTime(999));
		assertEquals("00 : 09", TimeUtil.formatTime(9000));
		assertEquals("10 : 05", TimeUtil.formatTime(605000));
		assertEquals("02 : 05", TimeUtil.formatTime(3725000));
		assertEquals("59 : 59", TimeUtil.formatTime(86400000L + 3599000));
	}
}
