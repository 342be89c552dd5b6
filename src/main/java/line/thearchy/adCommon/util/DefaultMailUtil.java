/*
 * Sends mail through one fixed SMTP host and login, either as plain text with one file attachment
 * or as an HTML report built from an ExcelBean. Each call builds its own sender, so no connection
 * or state is shared between sends. For the HTML form, MailHtmlUtil writes img tags that point at
 * cid:file0, cid:file1 and so on. The inline parts added afterwards reuse those same ids in the
 * same picture order, and that is what ties each image to its place in the body.
 */
package line.thearchy.adCommon.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import com.gardatra.adCommon.util.view.ExcelBean;
import com.gardatra.adCommon.util.view.PictureBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

public class DefaultMailUtil {
    /**
     * Host and login used by both sendMail overloads; the username also becomes the From address.
     */
    public final static String SMTP_SNAILGAME_NET="smtp.mailhost.example";
    public final static String USER="sender@mailhost.example";
    public final static String PASSWORD="<PASSWORD>";
    final Logger logger = LoggerFactory.getLogger(this.getClass());

    public static void sendMail(final String subject, final String text, final String fileName, final String filePath, final String... addrs) throws MessagingException, UnsupportedEncodingException {
        JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
        mailSender.setHost(SMTP_SNAILGAME_NET);
        mailSender.setUsername(USER);
        mailSender.setPassword(PASSWORD);

        MimeMessage msg = mailSender.createMimeMessage();
        // The true flag makes the message multipart, which addAttachment and addInline both need;
        // utf-8 is the encoding for the subject, body and names.
        MimeMessageHelper helper = new MimeMessageHelper(msg, true, "utf-8");
        helper.setFrom(mailSender.getUsername());
        helper.setTo(addrs);

        helper.setSubject(subject);

        helper.setText(text);

        FileSystemResource file = new FileSystemResource(filePath);
        // encodeWord turns the file name into a MIME encoded-word, so names with non-ASCII
        // characters keep their form in the part header.
        helper.addAttachment(MimeUtility.encodeWord(fileName), file);

        mailSender.send(msg);
    }

    public static void sendMail(final String subject, final ExcelBean excelBean, final String... addrs) throws Exception {
        JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
        mailSender.setHost(SMTP_SNAILGAME_NET);
        mailSender.setUsername(USER);
        mailSender.setPassword(PASSWORD);

        MimeMessage msg = mailSender.createMimeMessage();
        MimeMessageHelper helper = new MimeMessageHelper(msg, true, "utf-8");
        helper.setFrom(mailSender.getUsername());
        helper.setTo(addrs);
        helper.setSubject(subject);
        final String html = new MailHtmlUtil().expData(excelBean).toString();
        // The true flag marks the body as HTML. It is set before the inline parts are added so
        // that mail readers can resolve the cid references.
        helper.setText(html, true);

        List<PictureBean> pics = excelBean.getPictureBeans();
        for(int i=0; i<pics.size(); i++) {
            // The id "file"+i must match the cid:file{i} that MailHtmlUtil wrote for the same
            // index; each picture is turned into bytes here through createPic.
            helper.addInline("file"+i, new ByteArrayResource(pics.get(i).createPic().toByteArray()) {
                // addInline works out the part's content type from getFilename(). A
                // ByteArrayResource has no name of its own, so one with createPic's JPEG
                // extension is supplied.
                @Override
                public String getFilename() {
                    return "file.jpg";
                }
            });
        }
        mailSender.send(msg);
    }

    /**
     * Builds an ExcelBean with three column key/label pairs and two row maps keyed by those same
     * keys, then sends it through the HTML overload.
     */
    public static void main(String[] args) throws Exception {
        ExcelBean excelBean = new ExcelBean();
        excelBean.setColmons(new String[][] { { "nMediaId", "媒体编号" },{"nMediaIds","媒体编号1"},{"nMediaIds1","2222媒体编号1"}});
        List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
        Map<String, Object> value1 = new HashMap<String, Object>();
        value1.put("nMediaId", "22");
        value1.put("nMediaIds", "212");
        value1.put("nMediaIds1", "212");
        Map<String, Object> value2 = new HashMap<String, Object>();
        value2.put("nMediaId", "122");
        value2.put("nMediaIds", "1212");
        value2.put("nMediaIds1", "1212");
        maps.add(value1);
        maps.add(value2);
        excelBean.setMaps(maps);
        sendMail("Hello Attachment", excelBean, "recipient@inbox.example");

    }

}
