/*
 * Tells apart two permission dialogs, named only first and second.
 */
package com.bridelin.jdmusicplayer.permission

enum class WhichDialogEnum {
    DIALOG_ONE,
    DIALOG_TWO
}
