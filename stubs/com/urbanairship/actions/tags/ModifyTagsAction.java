// Stand-in for Airship's ModifyTagsAction (com.urbanairship.actions.tags; Airship is not served): only its tag-group kinds, under the obfuscated nested name the app's code uses.
package com.urbanairship.actions.tags;

public class ModifyTagsAction {
    /** Where a tag group edit goes: the channel's or the contact's tag groups. */
    public enum a_2 {
        CHANNEL_GROUP,
        CONTACT_GROUP
    }
}
