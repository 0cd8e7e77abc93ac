/*
 * Maps an edition's notification configuration from JSON and checks it as a tree, with each
 * isValid call delegating to its children. The root is valid only when the notifications object,
 * its non-empty tag list, every tag and both global event action sets pass. Each tag carries an
 * id, title, description, default check state and its own check/uncheck register and unregister
 * lists, and the global events hold set and reset lists of the same shape. The empty subclasses of
 * NotificationEventTagActionNet let each JSON key map to its own type while sharing fields and
 * validation.
 */
package com.jalrevex.jalrevex.data.internal.edition;

import com.jalrevex.jalrevex.data.internal.nethelper.Validatable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * NetData
 * */
public class NotificationConfigNet implements Validatable {

    public NotificationConfigNet(NotificationNet notifications) {
        this.notifications = notifications;
    }

    public final NotificationNet notifications;

    @Override
    public boolean isValid() {
        return notifications != null && notifications.isValid();
    }

    public static class NotificationEventTagActionNet implements Validatable {

        public NotificationEventTagActionNet(final String[] register, final String[] unregister) {
            this.register = register;
            this.unregister = unregister;
        }

        public final String[] register;
        public final String[] unregister;

        /**
         * Both arrays must be present, but either may be empty.
         */
        @Override
        public boolean isValid() {
            return register != null && unregister != null;
        }
    }

    public static class NotificationEventTagCheckNet extends NotificationEventTagActionNet {

        public NotificationEventTagCheckNet(String[] register, String[] unregister) {
            super(register, unregister);
        }
    }

    public static class NotificationEventTagUncheckNet extends NotificationEventTagActionNet {

        public NotificationEventTagUncheckNet(String[] register, String[] unregister) {
            super(register, unregister);
        }
    }

    public static class NotificationEventTagNet implements Validatable {

        public NotificationEventTagNet(final NotificationEventTagCheckNet check,
                                final NotificationEventTagUncheckNet uncheck) {
            this.check = check;
            this.uncheck = uncheck;
        }

        public final NotificationEventTagCheckNet check;
        public final NotificationEventTagUncheckNet uncheck;

        /**
         * Only presence is checked here; the nested register and unregister arrays are not
         * validated.
         */
        @Override
        public boolean isValid() {
            return check != null && uncheck != null;
        }
    }

    public static class NotificationEventResetNet extends NotificationEventTagActionNet {

        public NotificationEventResetNet(String[] register, String[] unregister) {
            super(register, unregister);
        }
    }

    public static class NotificationEventSetNet extends NotificationEventTagActionNet {

        public NotificationEventSetNet(String[] register, String[] unregister) {
            super(register, unregister);
        }
    }

    public static class NotificationEventNet implements Validatable {

        public NotificationEventNet(final NotificationEventSetNet set,
                             final NotificationEventResetNet reset) {
            this.set = set;
            this.reset = reset;
        }

        public final NotificationEventSetNet set;
        public final NotificationEventResetNet reset;

        /**
         * Unlike NotificationEventTagNet, this also runs the nested validation, so a set or reset
         * that lacks either array fails.
         */
        @Override
        public boolean isValid() {
            return set != null && set.isValid() && reset != null && reset.isValid();
        }
    }

    public static class NotificationTagNet implements Validatable {
        public NotificationTagNet(final Long id, final String title, final String description,
                                  final NotificationTagNetDefaultStatus status,
                                  final NotificationEventTagNet notifications) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.defaultStatus = status;
            this.events = notifications;
        }

        public final Long id;
        public final String title;
        public final String description;
        /**
         * default is a Java keyword, so the JSON key is mapped onto defaultStatus by this
         * annotation; Gson matches the enum constants by their lowercase names.
         */
        @SerializedName("default")
        public final NotificationTagNetDefaultStatus defaultStatus;
        public final NotificationEventTagNet events;

        /**
         * True only for the check status; uncheck and a missing status both give false, so the
         * result is never null.
         */
        public Boolean getInitialStatus() {
            return defaultStatus != null && defaultStatus.equals(NotificationTagNetDefaultStatus.check);
        }

        /**
         * The events object is not consulted, so a tag with no check or uncheck lists still
         * passes.
         */
        @Override
        public boolean isValid() {
            return id != null && defaultStatus != null && title != null && !title.isEmpty();
        }

        public enum NotificationTagNetDefaultStatus {
            check,
            uncheck,
        }
    }

    public static class NotificationNet implements Validatable {
        public NotificationNet(final List<NotificationTagNet> tags, final NotificationEventNet notifications) {
            this.tags = tags;
            this.events = notifications;
        }

        public final List<NotificationTagNet> tags;
        public final NotificationEventNet events;

        /**
         * A null or empty list is invalid. Otherwise the loop stops at the first failing tag: for
         * [valid, invalid, valid] it returns false after the second entry.
         */
        private boolean validateTags(final List<NotificationTagNet> tagNetList) {
            boolean isValid = false;
            if (tagNetList != null && !tagNetList.isEmpty()) {
                isValid = true;
                for (NotificationTagNet tagNet : tagNetList) {
                    isValid = tagNet.isValid();
                    if (!isValid) {
                        break;
                    }
                }
            }
            return isValid;
        }

        @Override
        public boolean isValid() {
            return validateTags(tags) && events != null && events.isValid();
        }
    }
}
