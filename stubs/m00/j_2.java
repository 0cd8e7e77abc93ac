// Stand-in for an internal enum of the Airship SDK (obfuscated m00.j_2; Airship is not served): the owner of a tag edit, the channel or the contact.
package m00;

public enum j_2 {
    CHANNEL,
    CONTACT
}
