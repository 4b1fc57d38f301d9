/*
 * Implements CountDownTimer with an empty body that adds no behaviour.
 */
package com.dalvenix.libraries.core.timer

class DalvenixCountDownTimer : CountDownTimer {

}
