package popup

/** The guide-overlay view under the name the withdraw screen's factories use. */
typealias PopupViewFactory = app.guide.GuideComponent
