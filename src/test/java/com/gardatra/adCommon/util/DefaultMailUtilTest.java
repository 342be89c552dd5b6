package com.gardatra.adCommon.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardatra.adCommon.util.view.ExcelBeans;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.util.StreamUtils;

/**
 * In both packages, the mails reach the SMTP server, which the test hosts file puts on this
 * machine.
 */
public class DefaultMailUtilTest {
  /**
   * The rule runs a fresh server around each test, so received messages never carry over between
   * tests. Both classes' USER and PASSWORD pairs are registered, so either class can log in.
   */
  @Rule
  public GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "127.0.0.1", "smtp"))
      .withConfiguration(GreenMailConfiguration.aConfig()
          .withUser(DefaultMailUtil.USER, DefaultMailUtil.PASSWORD)
          .withUser(line.thearchy.adCommon.util.DefaultMailUtil.USER, line.thearchy.adCommon.util.DefaultMailUtil.PASSWORD));
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Walks depth-first: a multipart is replaced by the leaves of its body parts, in order, and
   * anything else is a leaf. The message passed in must be multipart, since a MimeMessage is not a
   * MimeBodyPart.
   */
  private static List<MimeBodyPart> leaves(Part part) throws Exception {
    List<MimeBodyPart> leaves = new ArrayList<>();
    if (part.getContent() instanceof Multipart) {
      Multipart multipart = (Multipart) part.getContent();
      for (int i = 0; i < multipart.getCount(); i++) {
        leaves.addAll(leaves(multipart.getBodyPart(i)));
      }
    } else {
      leaves.add((MimeBodyPart) part);
    }
    return leaves;
  }

  /**
   * The TO header must list exactly these addresses, in this order.
   */
  private static void assertTo(MimeMessage message, String... to) throws Exception {
    assertArrayEquals(InternetAddress.parse(String.join(",", to)),
        message.getRecipients(MimeMessage.RecipientType.TO));
  }

  @Test
  public void sendsTextWithItsAttachment() throws Exception {
    File file = folder.newFile("r.txt");
    StreamUtils.copy("report body".getBytes(UTF_8), new FileOutputStream(file));
    DefaultMailUtil.sendMail("月报", "见附件", "报表.txt", file.getPath(), "a@inbox.example", "b@inbox.example");
    line.thearchy.adCommon.util.DefaultMailUtil.sendMail("月报", "见附件", "报表.txt", file.getPath(), "c@inbox.example");
    MimeMessage[] received = greenMail.getReceivedMessages();
    // GreenMail keeps one copy per recipient, so the first call's single message to a and b counts
    // twice. That is why received[0] lists both addresses and received[2] is the message to c.
    assertEquals(3, received.length);
    assertTo(received[0], "a@inbox.example", "b@inbox.example");
    assertTo(received[2], "c@inbox.example");
    for (MimeMessage message : received) {
      assertEquals("月报", message.getSubject());
      List<MimeBodyPart> parts = leaves(message);
      assertEquals("见附件", parts.get(0).getContent());
      // The non-ASCII attachment name may arrive MIME-encoded, so it is decoded before comparing.
      assertEquals("报表.txt", MimeUtility.decodeText(parts.get(1).getFileName()));
      assertEquals("report body", StreamUtils.copyToString(parts.get(1).getInputStream(), UTF_8));
    }
  }

  @Test
  public void sendsTheBeanAsHtmlWithInlineCharts() throws Exception {
    DefaultMailUtil.sendMail("图表", ExcelBeans.withCharts(), "a@inbox.example");
    line.thearchy.adCommon.util.DefaultMailUtil.sendMail("图表", ExcelBeans.withCharts(), "c@inbox.example");
    for (MimeMessage message : greenMail.getReceivedMessages()) {
      assertEquals("图表", message.getSubject());
      List<MimeBodyPart> parts = leaves(message);
      // Three leaves are expected: the HTML body, then one inline image for each picture in
      // withCharts.
      assertEquals(3, parts.size());
      assertEquals("text/html;charset=utf-8", parts.get(0).getContentType());
      MailHtmlUtilTest.assertTablesAndPictures((String) parts.get(0).getContent());
      for (int i = 1; i <= 2; i++) {
        // Content IDs count from zero in picture order, which matches the cid:file0 and cid:file1
        // references that the HTML check expects.
        assertEquals("<file" + (i - 1) + ">", parts.get(i).getContentID());
        assertTrue(parts.get(i).isMimeType("image/jpeg"));
        byte[] jpeg = StreamUtils.copyToByteArray(parts.get(i).getInputStream());
        // Checking only the JPEG start marker shows the chart was encoded as JPEG without
        // comparing its pixels.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
      }
    }
  }
}
