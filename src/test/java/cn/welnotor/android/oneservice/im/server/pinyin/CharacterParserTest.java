/*
 * Calls the shared CharacterParser instance on a Chinese name, a mix of Latin letters, Chinese and
 * digits, and null; the mixed case shows "Li" lowered to "li" with pinyin inserted in place and
 * digits kept.
 */
package cn.welnotor.android.oneservice.im.server.pinyin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 联系人排序用的拼音：汉字转小写拼音，其他字符保留，null 为空串 */
@RunWith(RobolectricTestRunner.class)
public class CharacterParserTest {

	@Test
	public void spelling() {
		CharacterParser p = CharacterParser.getInstance();
		assertEquals("zhangsan", p.getSpelling("张三"));
		assertEquals("lilushi007", p.getSpelling("Li律师007"));
		assertEquals("", p.getSpelling(null));
	}
}
