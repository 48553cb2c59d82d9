package app.pause

/**
 * A promo purchase was rewarded; play goes on.
 */
data object PurchaseCompleted : PauseDialogResult()
