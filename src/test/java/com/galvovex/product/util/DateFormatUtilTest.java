package com.galvovex.product.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateFormatUtilTest {

    @Test
    public void showsRecentCommentTimesRelativeAndOlderOnesAsDates() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateFormatUtil.formatTime(now - 30 * 1000L));
        assertEquals("5分钟前", DateFormatUtil.formatTime(now - 5 * 60 * 1000L));
        assertEquals("3小时前", DateFormatUtil.formatTime(now - 3 * 3600 * 1000L));
        assertEquals(DateUtils.format(now - 30 * 3600 * 1000L), DateFormatUtil.formatTime(now - 30 * 3600 * 1000L));
    }

    @Test
    public void showsArticleTextsPlainAndHidesPhoneNumbersInNames() {
        assertEquals("一段 正文", DateFormatUtil.formatContent("<p>一段 <b>正文</b></p>"));
        assertEquals("", DateFormatUtil.formatContent(null));
        assertEquals("138****0003", DensityUtil.formatUserName("13800000003"));
        assertEquals("读者小王", DensityUtil.formatUserName("读者小王"));
        assertEquals("1380000", DensityUtil.formatUserName("1380000"));
    }
}
