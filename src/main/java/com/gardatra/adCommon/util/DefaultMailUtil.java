/*
 * Sends mail through an SMTP sender set up from the class constants, either as plain text with one
 * file attachment or as an HTML table rendered by MailHtmlUtil with inline pictures. Each call
 * builds its own JavaMailSenderImpl, so no connection or state is shared between sends. In the
 * HTML variant, MailHtmlUtil writes image references by content ID, and the inline parts added
 * afterwards must use the same IDs in the same order. main builds a sample bean with three columns
 * and two rows and mails it.
 */
package com.gardatra.adCommon.util;

import com.gardatra.adCommon.util.view.ExcelBean;
import com.gardatra.adCommon.util.view.PictureBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

public class DefaultMailUtil {
	/** 邮件服务器 */
    public static final String SMTP_SNAILGAME_NET = "smtp.mail.example";
    /** 邮箱用户名 */
    public static final String USER = "sender@mail.example";
    /**密码*/
    public static final String PASSWORD = "<SMTP_PASSWORD>";
    /**输出日志*/
    final Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * 
     * @param subject 主题
     * @param text 内容
     * @param fileName 附件名
     * @param filePath 附件路径
     * @param addresses 收件人数组
     * @throws MessagingException
     * @throws UnsupportedEncodingException
     */
    public static void sendMail(String subject,String text,String fileName,String filePath,String... addresses) throws MessagingException, UnsupportedEncodingException {
        // A fresh sender per call; the host and login come from the constants above.
        JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
        mailSender.setHost(SMTP_SNAILGAME_NET);
        mailSender.setUsername(USER);
        mailSender.setPassword(PASSWORD);
        MimeMessage msg = mailSender.createMimeMessage();
        // true makes the message multipart, which addAttachment and addInline need; utf-8 is the
        // encoding for subject and text.
        MimeMessageHelper helper = new MimeMessageHelper(msg, true, "utf-8");
        // The From address is the login user name.
        helper.setFrom(mailSender.getUsername());
        helper.setTo(addresses);
        helper.setSubject(subject);
        helper.setText(text);
        FileSystemResource file = new FileSystemResource(filePath);
        // The attachment name is MIME-encoded so non-ASCII names survive in the header; the file
        // at filePath is read when the message is built and sent.
        helper.addAttachment(MimeUtility.encodeWord(fileName), file);
        mailSender.send(msg);
    }
    
    /**
     * 
     * @param subject 主题
     * @param excelBean 表格数据及插入图片
     * @param addresses 收件人数组
     * @throws Exception
     */
    public static void sendMail(String subject,ExcelBean excelBean,String... addresses) throws Exception {
        JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
        mailSender.setHost(SMTP_SNAILGAME_NET);
        mailSender.setUsername(USER);
        mailSender.setPassword(PASSWORD);
        MimeMessage msg = mailSender.createMimeMessage();
        MimeMessageHelper helper = new MimeMessageHelper(msg, true, "utf-8");
        helper.setFrom(mailSender.getUsername());
        helper.setTo(addresses);
        helper.setSubject(subject);
        // MailHtmlUtil returns an empty body unless the bean's view control is "generalExcel".
        String html = new MailHtmlUtil().expData(excelBean).toString();
        // true marks the text as HTML rather than plain text.
        helper.setText(html,true);
        List<PictureBean> pics = excelBean.getPictureBeans();
        for(int i = 0;i<pics.size();i++){
        	// Content IDs "file0", "file1", ... must match the cid:file{i} references MailHtmlUtil
        	// writes, in the same order. addInline takes the content type from the resource's file
        	// name, which ByteArrayResource does not supply, so getFilename is overridden with
        	// createPic's JPEG extension.
        	helper.addInline("file"+i, new ByteArrayResource(pics.get(i).createPic().toByteArray()) {
        		public String getFilename() {
        			return "file.jpg";
        		}
        	});
        }
        // Send failures surface as Spring's unchecked MailException, not the declared checked
        // exceptions.
        mailSender.send(msg);
    }
    public static void main(String[] args) throws Exception {
    	ExcelBean excelBean = new ExcelBean();
    	// Each pair is {row map key, header text}: MailHtmlUtil prints element 1 as the column
    	// header and looks up element 0 in every row map.
    	excelBean.setColmons(new String[][] { { "nMediaId", "媒体编号" },
				{ "nMediaIds", "媒体编号1" }, { "nMediaIds1", "2222媒体编号1" } });
    	List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
    	Map<String,Object> map1 = new HashMap<String,Object>();
    	map1.put("nMediaId", "22");
    	map1.put("nMediaIds", "212");
    	map1.put("nMediaIds1", "212");
    	Map<String,Object> map2 = new HashMap<String,Object>();
    	map2.put("nMediaId", "122");
    	map2.put("nMediaIds", "1212");
    	map2.put("nMediaIds1", "1212");
    	maps.add(map1);
    	maps.add(map2);
    	excelBean.setMaps(maps);
    	sendMail("Hello Attachment", excelBean,"recipient@mail.example");
    }
}
