package de.ixrolix.botanik.renbebex.notification;

import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.types.EmailMessage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;

/**
 * Stands for the mail server: each message sent is written as a text file (To:, Subject:, a blank line, the text)
 * into the folder of the setting {@code mail.dir}, where it can be read back.
 */
public class NotificationServiceImpl implements NotificationService {
	@Value("${mail.dir}")
	private String mailDir;

	@Override
	public void sendEmailMessage(EmailMessage emailMessage) {
		try {
			Path dir = Files.createDirectories(Paths.get(mailDir));
			Files.write(dir.resolve(System.currentTimeMillis() + "-" + UUID.randomUUID() + ".txt"),
					("To: " + emailMessage.getRecipient() + "\nSubject: " + emailMessage.getSubject() + "\n\n"
							+ emailMessage.getText()).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RenbebexException(RenbebexError.UNKNOWN, "mail to " + emailMessage.getRecipient() + " not sent", e);
		}
	}
}
