/*
 * Declares sending one e-mail message made of recipient, subject and text.
 */
package de.ixrolix.botanik.renbebex.notification;

import de.ixrolix.botanik.renbebex.types.EmailMessage;

public interface NotificationService {
	void sendEmailMessage(EmailMessage emailMessage);
}
