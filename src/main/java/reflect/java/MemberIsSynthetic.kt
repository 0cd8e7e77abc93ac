/*
 * Function reference to Member.isSynthetic, usable wherever a (Member) -> Boolean predicate is
 * expected.
 */
package reflect.java

import java.lang.reflect.Member

val MemberIsSynthetic: (Member) -> Boolean = Member::isSynthetic
