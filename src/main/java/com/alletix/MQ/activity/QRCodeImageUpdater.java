package com.alletix.MQ.activity;

/**
 * Closes the progress indicator of the owner's QR activity and, when a bitmap was produced, shows
 * it in qrCodeView. A null bitmap leaves the view unchanged.
 */
class QRCodeImageUpdater implements Runnable {
	final QRCodeLoadRunnable owner;

	QRCodeImageUpdater(QRCodeLoadRunnable owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		this.owner.qrActivity.dismissProgress();
		if(this.owner.qrActivity.qrBitmap != null) {
			this.owner.qrActivity.qrCodeView.setImageBitmap(this
					.owner.qrActivity.qrBitmap);
		}

	}
}
