/*
 * Copies a getter-only Form into a Record, turning its text day into a Date by pattern, then
 * copies Record to Record without a pattern. The same steps run against the second package's
 * BeanUtils.
 */
package com.gardatra.adCommon.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * In both packages, copyPropert copies properties and parses text dates with the pattern.
 */
public class BeanUtilsTest {

  public static class Form {
    private String name = "ad";
    /**
     * Text in the pattern's format; this is the value the copy must parse.
     */
    private String day = "2026-12-15";

    public String getName() {
      return name;
    }

    public String getDay() {
      return day;
    }
  }

  public static class Record {
    private String name;
    private Date day;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public Date getDay() {
      return day;
    }

    public void setDay(Date day) {
      this.day = day;
    }
  }

  @Test
  public void copiesWithAndWithoutADatePattern() throws Exception {
    // The expected Date, parsed with the same pattern so both sides share the default time zone.
    Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-15");
    Record record = new Record();
    BeanUtils.copyPropert(record, new Form(), "yyyy-MM-dd");
    assertEquals("ad", record.getName());
    assertEquals(day, record.getDay());
    Record copy = new Record();
    // A Date-to-Date copy needs no pattern.
    BeanUtils.copyPropert(copy, record);
    assertEquals("ad", copy.getName());
    assertEquals(day, copy.getDay());

    record = new Record();
    line.thearchy.adCommon.util.BeanUtils.copyPropert(record, new Form(), "yyyy-MM-dd");
    assertEquals(day, record.getDay());
    copy = new Record();
    line.thearchy.adCommon.util.BeanUtils.copyPropert(copy, record);
    assertEquals("ad", copy.getName());
    assertEquals(day, copy.getDay());
  }
}
