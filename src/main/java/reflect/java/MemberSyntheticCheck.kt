/*
 * The same predicate as MemberIsSynthetic: Member.isSynthetic as a function value.
 */
package reflect.java

import java.lang.reflect.Member

val MemberSyntheticCheck: (Member) -> Boolean = Member::isSynthetic
