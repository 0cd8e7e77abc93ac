/*
 * Declares an empty class, Results, with no properties or methods.
 */
package com.nordetor.prisauseraccountsdk.user_registration.domain

class Results
