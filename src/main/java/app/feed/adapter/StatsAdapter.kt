/*
 * Binds one kind of sports statistics row per adapter instance. The viewType given to the
 * constructor, not the per-position type RecyclerView supplies, picks both the layout that
 * onCreateViewHolder inflates and the branch of onBindViewHolder that fills it. Every element of
 * items must therefore be the type that branch casts to. onCreateViewHolder inflates the layout,
 * looks up each required child by id and wraps the children in a binding and holder.
 * onBindViewHolder writes item data into those views and, when a ThemeStyle is present, applies
 * its colors, text sizes and fonts. A type 4 card builds a nested adapter of type 5 for its
 * entries, so card lists feed match rows.
 */
package app.feed.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import coil.Coil
import coil.request.ImageRequest
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.screens.htmlToCharSequence
import app.screens.setTextOrHide
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalrevex.jalrevex.R
import app.holder2.ConstraintItemHolder
import app.holder2.ConstraintCardHolder
import app.holder2.CardItemHolder
import app.holder2.LinearItemHolder
import app.holder2.ConstraintBannerHolder
import app.holder2.PanelHolder
import app.holder2.RowHolder
import app.team.ItemSection
import app.team.MatchInfo
import app.team.MatchEvent
import app.team.MatchSummary
import app.team.StatRow
import app.ui.binding.LinearRowBinding
import app.ui.binding.MultiRootBinding
import app.ui.binding.LeadersLayoutBinding
import app.ui.binding.StatsBinding
import app.ui.binding.BannerBinding
import app.ui.config2.ThemeStyle
import transform.CircleBorderTransform
import java.util.ArrayList
import java.util.Locale

/**
 * When theme is null, every branch keeps the layout's own colors, sizes and fonts. viewType is
 * fixed for the life of the adapter. Values 0 to 5 each have their own branch, and any other value
 * falls to the stat-bar layout.
 */
class StatsAdapter (
	val theme: ThemeStyle?,
	val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	/**
	 * The list is untyped so one class can serve every row kind. The casts in onBindViewHolder
	 * throw ClassCastException if an element does not match the adapter's viewType.
	 */
	var items: ArrayList<Any> = ArrayList()
	
	override fun getItemCount() = items.size
	
	/**
	 * Branches on the adapter-wide viewType, so the holder cast in each branch matches the holder
	 * that onCreateViewHolder built under the same number. Each branch writes data first and
	 * styles afterwards, and all styling is skipped when theme is null.
	 */
	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int
	) {
		when (viewType) {
			0 -> {
				// Type 0 shows one stat comparison: a name, home and away values with progress
				// bars, and two per-game labels taken from type and unit.
				val constraintLayoutitem = (holder as ConstraintItemHolder)
				val item = items[position] as StatRow
				constraintLayoutitem.binding.run {
					
					// The name is uppercased with the root locale so the result does not change
					// with the device language, then converted from HTML. With a null id the name
					// view is not touched at all.
					item.id?.let { statId ->
						val cleanTitle = (statId.uppercase(Locale.ROOT)).htmlToCharSequence()
						if (cleanTitle != null)
							tvStatName.setTextOrHide(cleanTitle)
					}
					item.homeValue.apply { tvLocalStat.setTextOrHide(this) }
					item.awayValue.apply { tvAwayStat.setTextOrHide(this) }
					(pbLocalPercent as ProgressBar).progress = item.homePercent.toDouble().toInt()
					(pbAwayPercent as ProgressBar).progress = item.awayPercent.toDouble().toInt()
					// The per-game labels take type and unit verbatim, without uppercasing or HTML
					// conversion.
					tvLocalPerGame.text = item.type
					tvAwayPerGame.text = item.unit

					// Both values share primaryText while the name uses accentColor, and the home
					// and away bars get separate tints.
					theme?.let { style ->
						(clItemRoot as ConstraintLayout).apply {
							tvLocalStat.setTextColor(context.getColor(style.palette.primaryText))
							tvAwayStat.setTextColor(context.getColor(style.palette.primaryText))
							tvStatName.setTextColor(context.getColor(style.palette.accentColor))
							(pbLocalPercent as ProgressBar).progressTintList =
								ContextCompat.getColorStateList(context, style.palette.progressTintHome)
							(pbAwayPercent as ProgressBar).progressTintList =
								ContextCompat.getColorStateList(context, style.palette.progressTintAway)
							tvLocalStat.apply {
								// getDimension returns pixels, so the size is set with
								// COMPLEX_UNIT_PX to avoid scaling it a second time.
								setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(style.titleTextSize))
							}
							tvAwayStat.apply {
								setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(style.titleTextSize))
							}
							// Each font is applied only when it is configured, so a theme without
							// fonts keeps the layout's typefaces.
							style.fonts?.let { fonts ->
								fonts.textContentsFont?.let { font ->
									tvStatName.typeface = font
								}
								fonts.othersFont?.let { font ->
									tvLocalStat.typeface = font
									tvAwayStat.typeface = font
								}
							}
						}
					}
				}
			}
			// Constraint Layout
			1 -> {
				// Type 1 shows a single streak letter, and the item is the raw String itself.
				val constraintCardHolder = holder as ConstraintCardHolder
				val item = items[position] as String
				constraintCardHolder.binding.run {
					(first as AppCompatTextView).text = item
					// "P" and "G" map to their own palette colors, and any other string, including
					// an empty one, maps to positionOtherColor. With no theme the result is null
					// and the background tint is left unchanged.
					val resultColor = when(item){
						"P" -> theme?.palette?.positionPColor
						"G" -> theme?.palette?.positionGColor
						else -> theme?.palette?.positionOtherColor
					}
					resultColor?.let { color ->
						second.backgroundTintList =
							ContextCompat.getColorStateList(
								(root as ConstraintLayout).context,
								color
							)
					}
				}
			}
			// Linear Layout
			2 -> {
				// Type 2 shows one past match: team abbreviations, a score pair, an optional
				// second score pair, both team logos and a win, loss or tie pill.
				val constraintToPanelHolder = (holder as PanelHolder)
				val item = items[position]  as MatchInfo
				constraintToPanelHolder.binding.run {
					val homeNameTeam = item.homeTeam?.abbrev?.uppercase(Locale.ROOT)
					(dividerView as TextView).text = homeNameTeam
					val awayNameTeam = item.awayTeam?.abbrev?.uppercase(Locale.ROOT)
					dateView.text = awayNameTeam
					(barView as TextView).text = item.homeStats?.local
					subtitleView.text = item.homeStats?.away
					(bodyView as TextView).text= ""
					// Together with the line above, this clears the second score pair, so a reused
					// holder does not show the previous match's values when this item has none to
					// show.
					titleView.text = ""
	
					item.awayStats?.let { score ->
						val hasScore = !(score.local == "0" && score.away == "0")
						if (hasScore){
							score.local.apply { (bodyView as TextView).text = this }
							score.away.apply { titleView.text = this }
						}
					}
					// Each logo loads through Coil's shared image loader, with the image view as
					// the request target and the logo URL, possibly null, as its data.
					val urlHomeTeam = item.homeTeam?.logo
					val homeLoader = Coil.imageLoader(rightIcon.context)
					val homeRequest = ImageRequest.Builder(rightIcon.context)
					homeRequest.data(urlHomeTeam)
					homeRequest.target(rightIcon)
					homeLoader.enqueue(homeRequest.build())
					val awayTeamImage = topIcon as ImageView
					val urlAwayTeam = item.awayTeam?.logo
					val awayLoader = Coil.imageLoader(awayTeamImage.context)
					val awayRequest = ImageRequest.Builder(awayTeamImage.context)
					awayRequest.data(urlAwayTeam)
					awayRequest.target(awayTeamImage)
					awayLoader.enqueue(awayRequest.build())
					// Both scores stay empty unless both strings of homeStats are non-empty, and
					// the theme block below then clears the pill.
					var scoreHomeTeam = ""
					var scoreAwayTeam = ""
					if (item.homeStats?.local?.isNotEmpty() == true && item.homeStats?.away?.isNotEmpty() == true){
						// Orients the pair toward the team whose id equals matchId. With local
						// "2", away "1" and a matching home id, the pair stays 2 to 1 and the pill
						// shows a win. With a different id, it becomes 1 to 2 and shows a loss.
						if (item.homeTeam?.id == item.matchId){
							scoreHomeTeam = item.homeStats?.local!!
							scoreAwayTeam = item.homeStats?.away!!
						}else{
							scoreHomeTeam = item.homeStats?.away!!
							scoreAwayTeam = item.homeStats?.local!!
						}
					}
					// The pill, colors and fonts are set only when a theme exists, so without one
					// the pill keeps what the layout or an earlier bind left in it.
					theme?.let { style ->
						val ivResultPill = leftIcon
						val tvResultPill = countView
						val clItemRootLayout = root
						val localScorePoints = scoreHomeTeam
						val awayScorePoints = scoreAwayTeam
						
						// An empty pair clears the pill. Otherwise both strings are parsed with toInt,
						// so they must hold plain integers, and text such as "2 (4)" throws
						// NumberFormatException.
						if (localScorePoints.isEmpty() || awayScorePoints.isEmpty()) {
							tvResultPill.text = ""
							ivResultPill.setImageDrawable(null)
						} else if (localScorePoints.toInt() > awayScorePoints.toInt()) {
							// Each outcome pairs a string resource named by the theme with a fixed
							// drawable.
							tvResultPill.text = clItemRootLayout.resources.getText(style.lastResultsWinner)
							ivResultPill.setImageResource(R.drawable.last_results_win_icon)
						} else if (localScorePoints.toInt() < awayScorePoints.toInt()) {
							tvResultPill.text = clItemRootLayout.resources.getText(style.lastResultsLoser)
							ivResultPill.setImageResource(R.drawable.last_results_lose_icon)
						} else {
							tvResultPill.text = clItemRootLayout.resources.getText(style.lastResultsTie)
							ivResultPill.setImageResource(R.drawable.last_results_tied_icon)
						}
				// Every text gets primaryText here; the win, loss or tie meaning is carried by the
				// pill's label and icon rather than by color.
				clItemRootLayout.apply {
					(dividerView as TextView).setTextColor(context.getColor(style.palette.primaryText))
					dateView.setTextColor(context.getColor(style.palette.primaryText))
					(timeView as TextView).setTextColor(context.getColor(style.palette.primaryText))
					(barView as TextView).setTextColor(context.getColor(style.palette.primaryText))
					subtitleView.setTextColor(context.getColor(style.palette.primaryText))
					(bodyView as TextView).setTextColor(context.getColor(style.palette.primaryText))
					titleView.setTextColor(context.getColor(style.palette.primaryText))
					countView.apply {
						style.fonts?.apply {
							// othersFont is applied in bold to the score and time views, and the
							// block is skipped when that font is null.
							othersFont?.let { font ->
								(bodyView as TextView).apply{
									setTypeface(font, Typeface.BOLD)
								}
								titleView.apply{
									setTypeface(font, Typeface.BOLD)
								}
								(barView as TextView).apply{
									setTypeface(font, Typeface.BOLD)
								}
								subtitleView.apply{
									setTypeface(font, Typeface.BOLD)
								}
								(timeView as TextView).apply{
									setTypeface(font, Typeface.BOLD)
								}
							}
							// Unlike the othersFont block, this one runs even when
							// textContentsFont is null, passing the value straight to the pill and
							// both team name views.
							textContentsFont.let { font ->
								countView.setTypeface(font, Typeface.BOLD)
								(dividerView as TextView).typeface = font
								dateView.typeface = font
							}
						}
					}
						}
					}
				}
			}
			// Constraint Layout
			3 -> {
				// Type 3 compares a home player with an away player: the stat name, each value,
				// each name, a round portrait and a progress bar for each side.
				val leadersLayoutHolder = (holder as RowHolder)
				Log.e("pruebaLeadersAdapter", "pasa onBindViewHolder")
				val item = items[position] as MatchSummary
				leadersLayoutHolder.binding.run {
					(headerContainer as TextView).text = item.matchId?.uppercase(Locale.ROOT)
					(recyclerView as TextView).text = item.homeStats?.value.toString()
					descriptionView.text = item.awayStats?.value.toString()
					// Spaces become line breaks, so a name such as "First Last" sits on two lines.
					tagView.text = item.homeStats?.name?.replace(" ", "\n")
					titleView.text = item.awayStats?.name?.replace(" ", "\n")

					val homePlayerImg = item.homeStats?.imageUrl
					val awayPlayerImg = item.awayStats?.imageUrl

					// Glide loads each portrait through CircleBorderTransform with the shared
					// player border color, using the item view's context.
					Glide.with(leadersLayoutHolder.itemView.context)
						.load(homePlayerImg)
						.transform(
							CircleBorderTransform(
								leadersLayoutHolder.itemView.context.getColor(R.color.generic_player_border_color)
							))
						.into(pinnedView as ImageView)
					Glide.with(leadersLayoutHolder.itemView.context)
						.load(awayPlayerImg)
						.transform(
							CircleBorderTransform(
								leadersLayoutHolder.itemView.context.getColor(R.color.generic_player_border_color)
							))
						.into(headerView as ImageView)

					// A null percent falls back to 0, and toInt drops any fraction.
					val localPercent = item.homePercent?.toInt() ?: 0
					val awayPercent = item.awayPercent?.toInt() ?: 0

					(awayEmblemView as ProgressBar).progress = localPercent
					(emblemView as ProgressBar).progress = awayPercent

					// Follows the same scheme as type 0: primaryText for every text, separate home
					// and away tints, the title size for both values, and fonts only when they are
					// configured.
					theme?.let { style ->
						root.context.let  {context->
							(recyclerView as TextView).setTextColor(context.getColor(style.palette.primaryText))
							descriptionView.setTextColor(context.getColor(style.palette.primaryText))
							tagView.setTextColor(context.getColor(style.palette.primaryText))
							titleView.setTextColor(context.getColor(style.palette.primaryText))
							(headerContainer as TextView).setTextColor(
								context.getColor( style.palette.primaryText)
							)
							(awayEmblemView as ProgressBar).progressTintList = ContextCompat.getColorStateList(
								context,
								style.palette.progressTintHome
							)
							(emblemView as ProgressBar).progressTintList = ContextCompat.getColorStateList(
								context,
								style.palette.progressTintAway
							)
							(recyclerView as TextView).apply {
								setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(style.titleTextSize))
							}
							descriptionView.apply {
								setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(style.titleTextSize))
							}
							style.fonts?.let { fonts ->
								fonts.textContentsFont?.let { font ->
									(headerContainer as TextView).typeface = font
								}
								fonts.othersFont?.let { font ->
									(recyclerView as TextView).typeface = font
									descriptionView.typeface = font
									titleView.typeface = font
									tagView.typeface = font
								}
							}
						}
					}
				}
			}
			// Card
			4 -> {
				// Type 4 is a titled card whose body is another StatsAdapter of type 5, so each
				// entry must be a MatchEvent.
				val cardHolder = (holder as CardItemHolder)
				val item = items[position] as ItemSection
				cardHolder.binding.run {
					(second as TextView).setTextOrHide(item.title?.htmlToCharSequence())
					val resultLst = item.entries
					// Copies the property into a local, so the same theme instance goes to the
					// nested adapter and to the card styling.
					val theme = theme
					// The root is cast to CardView because onCreateViewHolder builds type 4
					// holders on a CardView root.
					val cardRoot = root as CardView
					
					// Null entries skip the nested list setup entirely.
					if (resultLst != null) {
						// A new nested adapter and layout manager are created on every bind. The
						// entries are copied into a new ArrayList, so later changes to the source
						// list do not reach the nested adapter.
						val rvAdapter = StatsAdapter(theme, 5)
						rvAdapter.items = ArrayList(resultLst)
						(first as RecyclerView).setLayoutManager(LinearLayoutManager(cardRoot.context, RecyclerView.VERTICAL, false))
						(first as RecyclerView).setAdapter(rvAdapter)
					}
					theme?.let { style ->
						(second as TextView).apply {
							style.fonts?.let { config ->
								config.titlesFont?.let { font ->
									this.typeface = font
								}
							}
							this.setTextColor(cardRoot.context.getColor(style.palette.primaryText))
						}
						cardRoot.apply {
							// The theme drawable replaces the card background instead of tinting
							// it.
							background = context.getDrawable(style.palette.cardBackground)
						}
					}
				}
			}
			// Linear Layout
			5 -> {
				// Type 5 is one match row, and it is the row kind that type 4 cards nest.
				val linearToLeadersLayour = holder as LinearItemHolder
				val item = items[position] as MatchEvent
				// The row binding is shared with the stat comparison item, so its fields hold this layout's views
				linearToLeadersLayour.binding.run {

					// Through the shared binding, tvStatName is the home name view and
					// tvAwayPerGame the away name. tvLocalStat and pbLocalPercent hold the home
					// and away scores, tvLocalPerGame and pbAwayPercent hold the home and away
					// penalties, and tvAwayStat is the hyphen. This follows the argument order
					// used in onCreateViewHolder.
					val homeNameTeam = item.home?.name?.uppercase(Locale.ROOT)
					tvStatName.text = homeNameTeam
					val awayNameTeam = item.away?.name?.uppercase(Locale.ROOT)
					tvAwayPerGame.text = awayNameTeam
					tvLocalStat.text = item.home?.score?.toString()
					(pbLocalPercent as TextView).text = item.away?.score?.toString()
					// toString on a null penalty yields the text "null". takeIf turns that into an
					// empty string, so a missing penalty clears the view instead of printing null.
					item.home?.penalty.toString().apply { tvLocalPerGame.text = this.takeIf { it != "null" } ?: "" }
					item.away?.penalty.toString().apply { (pbAwayPercent as TextView).text = this.takeIf { it != "null" } ?: "" }
			// Starters get accentColor on scores, penalties and the hyphen, while both team names
			// always use primaryText.
			theme?.let {theme->
				val color = if (item.starter) theme.palette.accentColor  else  theme.palette.primaryText
				(clItemRoot as LinearLayout).let {root ->
					tvAwayPerGame.setTextColor(root.context.getColor(theme.palette.primaryText))
					tvStatName.setTextColor(root.context.getColor(theme.palette.primaryText))
					(pbAwayPercent as TextView).setTextColor(root.context.getColor(color))
					tvLocalPerGame.setTextColor(root.context.getColor(color))
					tvLocalStat.setTextColor(root.context.getColor(color))
					(pbLocalPercent as TextView).setTextColor(root.context.getColor(color))
					tvAwayStat.setTextColor(root.context.getColor(color))
					(pbAwayPercent as TextView).apply {
						theme.fonts?.apply {
							// othersFont is applied in bold to the score, penalty and hyphen views
							// only when it is set.
							othersFont?.let {
								(pbLocalPercent as TextView).apply{
									setTypeface(it, Typeface.BOLD)
								}
								tvAwayStat.apply{
									setTypeface(it, Typeface.BOLD)
								}
								tvLocalPerGame.apply{
									setTypeface(it, Typeface.BOLD)
								}
								tvLocalStat.apply{
									setTypeface(it, Typeface.BOLD)
								}
								(pbAwayPercent as TextView).apply{
									setTypeface(it, Typeface.BOLD)
								}
							}
							// Runs even when textContentsFont is null, applying that value to both
							// team names.
							textContentsFont.let {
								tvAwayPerGame.typeface = it
								tvStatName.typeface = it
							}
						}
					}
				}
			}
			}
			}
			else -> {
				// Constraint Layout
				val constraintLayoutHolder = holder as ConstraintBannerHolder
				// Any other viewType shows the stat-bar layout, reading a StatRow as type 0 does
				// but using label instead of id for the name.
				val item = items[position] as StatRow
				constraintLayoutHolder.binding.run {
					(bodyText as TextView).apply {setTextOrHide((item.label.uppercase(Locale.ROOT)).htmlToCharSequence())}
					(headerText as TextView).apply { setTextOrHide(item.homeValue) }
					(recyclerView as TextView).apply { setTextOrHide(item.awayValue)  }
					(pinnedIcon as ProgressBar).progress = item.homePercent.toDouble().toInt()
					(mainView as ProgressBar).progress = item.awayPercent.toDouble().toInt()

					// Values use statsColor here rather than primaryText, while the label keeps
					// primaryText.
					theme?.let { style ->
						(root as ConstraintLayout).apply {
							(headerText as TextView).setTextColor(context.getColor(style.palette.statsColor))
							(recyclerView as TextView).setTextColor(context.getColor(style.palette.statsColor))
							(bodyText as TextView).setTextColor(context.getColor(style.palette.primaryText))
							(pinnedIcon as ProgressBar).progressTintList =
								ContextCompat.getColorStateList(context, style.palette.progressTintHome)
							(mainView as ProgressBar).progressTintList =
								ContextCompat.getColorStateList(context, style.palette.progressTintAway)
							(headerText as TextView).apply {
								setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(style.titleTextSize))
							}
							(recyclerView as TextView).apply {
								setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(style.titleTextSize))
							}
							style.fonts?.let { fonts ->
								fonts.textContentsFont?.let { font ->
									(bodyText as TextView).typeface = font
								}
								fonts.othersFont?.let { font ->
									(headerText as TextView).typeface = font
									(recyclerView as TextView).typeface = font
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Ignores the viewType argument and switches on the adapter's own value, so it stays matched
	 * with onBindViewHolder. Each branch inflates without attaching, because RecyclerView adds the
	 * view itself. It then looks up each child by id and stops with missingView if one is absent.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (this.viewType) {
		// Constraint Layout
		0 -> {
			val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.team_compare_item, parent, false)
			// This container is checked only for presence and the result is not kept, so a layout
			// lacking it fails here rather than during binding.
			ViewBindings.findChildViewById<View>(viewItem, R.id.llCompareLocalPercent) as LinearLayout?
				?: missingView(viewItem, R.id.llCompareLocalPercent)
			ViewBindings.findChildViewById<View>(viewItem, R.id.llCompareVisitorPercent) as LinearLayout?
				?: missingView(viewItem, R.id.llCompareVisitorPercent)
			val pbAwayPercent = ViewBindings.findChildViewById<View>(viewItem, R.id.pbAwayPercent) as ProgressBar?
				?: missingView(viewItem, R.id.pbAwayPercent)
			val pbLocalPercent = ViewBindings.findChildViewById<View>(viewItem, R.id.pbLocalPercent) as ProgressBar?
				?: missingView(viewItem, R.id.pbLocalPercent)
			val tvAwayPerGame = ViewBindings.findChildViewById<View>(viewItem, R.id.tvAwayPerGame) as AppCompatTextView?
				?: missingView(viewItem, R.id.tvAwayPerGame)
			val tvAwayStat = ViewBindings.findChildViewById<View>(viewItem, R.id.tvAwayStat) as TextView?
				?: missingView(viewItem, R.id.tvAwayStat)
			val tvLocalPerGame = ViewBindings.findChildViewById<View>(viewItem, R.id.tvLocalPerGame) as AppCompatTextView?
				?: missingView(viewItem, R.id.tvLocalPerGame)
			val tvLocalStat = ViewBindings.findChildViewById<View>(viewItem, R.id.tvLocalStat) as TextView?
				?: missingView(viewItem, R.id.tvLocalStat)
			val tvStatName = ViewBindings.findChildViewById<View>(viewItem, R.id.tvStatName) as TextView?
				?: missingView(viewItem, R.id.tvStatName)
			// The arguments are positional. Type 5 reuses LinearRowBinding with different views in
			// the same slots, so changing the order changes which view each field points at.
			ConstraintItemHolder(
				LinearRowBinding(
					viewItem as ConstraintLayout,
					pbAwayPercent,
					pbLocalPercent,
					tvAwayPerGame,
					tvAwayStat,
					tvLocalPerGame,
					tvLocalStat,
					tvStatName
				)
			)
		}
		// Constraint Layout
		1 -> {
			val viewitem = LayoutInflater.from(parent.context).inflate(R.layout.compare_streak_item_layout, parent, false)
			val tvCompareStracke = ViewBindings.findChildViewById<View>(viewitem, R.id.tvCompareStracke) as AppCompatTextView?
				?: missingView(viewitem, R.id.tvCompareStracke)
			val viewBackgrond = ViewBindings.findChildViewById<View>(viewitem, R.id.viewBackgrond)
				?: missingView(viewitem, R.id.viewBackgrond)
			// first is the letter text and second is the background view that type 1 binding
			// tints.
			ConstraintCardHolder(MultiRootBinding(viewitem as ConstraintLayout, tvCompareStracke, viewBackgrond, 0))
		}
		// Linear Layout
		2 -> {
			val viewitem = LayoutInflater.from(parent.context).inflate(R.layout.last_results_item_les_layout, parent, false)
			// Presence checks only, like the containers in type 0.
			ViewBindings.findChildViewById<View>(viewitem, R.id.clPill) as ConstraintLayout?
				?: missingView(viewitem, R.id.clPill)
			ViewBindings.findChildViewById<View>(viewitem, R.id.clScoreLastResults) as ConstraintLayout?
				?: missingView(viewitem, R.id.clScoreLastResults)
			val ivAwayTeam = ViewBindings.findChildViewById<View>(viewitem, R.id.ivAwayTeam) as ImageView?
				?: missingView(viewitem, R.id.ivAwayTeam)
			val ivIconPill = ViewBindings.findChildViewById<View>(viewitem, R.id.ivIconPill) as ImageView?
				?: missingView(viewitem, R.id.ivIconPill)
			val ivLocalTeam = ViewBindings.findChildViewById<View>(viewitem, R.id.ivLocalTeam) as ImageView?
				?: missingView(viewitem, R.id.ivLocalTeam)
			val tvAwayPenalties = ViewBindings.findChildViewById<View>(viewitem, R.id.tvAwayPenalties) as TextView?
				?: missingView(viewitem, R.id.tvAwayPenalties)
			val tvAwayScore = ViewBindings.findChildViewById<View>(viewitem, R.id.tvAwayScore) as TextView?
				?: missingView(viewitem, R.id.tvAwayScore)
			val tvAwayTeamName = ViewBindings.findChildViewById<View>(viewitem, R.id.tvAwayTeamName) as TextView?
				?: missingView(viewitem, R.id.tvAwayTeamName)
			val tvHyphen = ViewBindings.findChildViewById<View>(viewitem, R.id.tvHyphen) as TextView?
				?: missingView(viewitem, R.id.tvHyphen)
			val tvLocalPenalties = ViewBindings.findChildViewById<View>(viewitem, R.id.tvLocalPenalties) as TextView?
				?: missingView(viewitem, R.id.tvLocalPenalties)
			val tvLocalScore = ViewBindings.findChildViewById<View>(viewitem, R.id.tvLocalScore) as TextView?
				?: missingView(viewitem, R.id.tvLocalScore)
			val tvLocalTeamName = ViewBindings.findChildViewById<View>(viewitem, R.id.tvLocalTeamName) as TextView?
				?: missingView(viewitem, R.id.tvLocalTeamName)
			val tvResultPill = ViewBindings.findChildViewById<View>(viewitem, R.id.tvResultPill) as TextView?
				?: missingView(viewitem, R.id.tvResultPill)
			PanelHolder(
				StatsBinding(
					viewitem as LinearLayout,
					ivAwayTeam,
					ivIconPill,
					ivLocalTeam,
					tvAwayPenalties,
					tvAwayScore,
					tvAwayTeamName,
					tvHyphen,
					tvLocalPenalties,
					tvLocalScore,
					tvLocalTeamName,
					tvResultPill
				)
			)
		}
		// Constraint Layout
		3 -> {
			Log.e("pruebaLeadersAdapter", "pasa oncreateview")
			val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.leaders_item_les_layout,
				parent,
				false)
			// Presence checks only; these containers and background images are never bound.
			ViewBindings.findChildViewById<View>(viewItem, R.id.clAwayPlayer) as ConstraintLayout?
				?: missingView(viewItem, R.id.clAwayPlayer)
			ViewBindings.findChildViewById<View>(viewItem, R.id.clLocalPlayer) as ConstraintLayout?
				?: missingView(viewItem, R.id.clLocalPlayer)
			val imageAwayPlayer = ViewBindings.findChildViewById<View>(viewItem, R.id.imageAwayPlayer) as ImageView?
				?: missingView(viewItem, R.id.imageAwayPlayer)
			ViewBindings.findChildViewById<View>(viewItem, R.id.imageBackgroundAwayPlayer) as ImageView?
				?: missingView(viewItem, R.id.imageBackgroundAwayPlayer)
			ViewBindings.findChildViewById<View>(viewItem, R.id.imageBackgroundLocalPlayer) as ImageView?
				?: missingView(viewItem, R.id.imageBackgroundLocalPlayer)
			val imageLocalPlayer = ViewBindings.findChildViewById<View>(viewItem, R.id.imageLocalPlayer) as ImageView?
				?: missingView(viewItem, R.id.imageLocalPlayer)
			val pbAwayPercent = ViewBindings.findChildViewById<View>(viewItem, R.id.pbAwayPercent) as ProgressBar?
				?: missingView(viewItem, R.id.pbAwayPercent)
			val pbLocalPercent = ViewBindings.findChildViewById<View>(viewItem, R.id.pbLocalPercent) as ProgressBar?
				?: missingView(viewItem, R.id.pbLocalPercent)
			val tvAwayPlayerName = ViewBindings.findChildViewById<View>(viewItem, R.id.tvAwayPlayerName) as TextView?
				?: missingView(viewItem, R.id.tvAwayPlayerName)
			val tvAwayStat = ViewBindings.findChildViewById<View>(viewItem, R.id.tvAwayStat) as TextView?
				?: missingView(viewItem, R.id.tvAwayStat)
			val tvLocalPlayerName = ViewBindings.findChildViewById<View>(viewItem, R.id.tvLocalPlayerName) as TextView?
				?: missingView(viewItem, R.id.tvLocalPlayerName)
			val tvLocalStat = ViewBindings.findChildViewById<View>(viewItem, R.id.tvLocalStat) as TextView?
				?: missingView(viewItem, R.id.tvLocalStat)
			val tvStatName = ViewBindings.findChildViewById<View>(viewItem, R.id.tvStatName) as TextView?
				?: missingView(viewItem, R.id.tvStatName)
			RowHolder(
				LeadersLayoutBinding(
					viewItem as ConstraintLayout,
					imageAwayPlayer,
					imageLocalPlayer,
					pbAwayPercent,
					pbLocalPercent,
					tvAwayPlayerName,
					tvAwayStat,
					tvLocalPlayerName,
					tvLocalStat,
					tvStatName
				)
			)
		}
		// Card
		4 -> {
			val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.results_list_football_groups_les_layout, parent, false)
			ViewBindings.findChildViewById<View>(viewItem, R.id.clContainer) as ConstraintLayout?
				?: missingView(viewItem, R.id.clContainer)
			ViewBindings.findChildViewById<View>(viewItem, R.id.clContent) as ConstraintLayout?
				?: missingView(viewItem, R.id.clContent)
			val rvScoreResults = ViewBindings.findChildViewById<View>(viewItem, R.id.rvScoreResults) as RecyclerView?
				?: missingView(viewItem, R.id.rvScoreResults)
			val tvTitle = ViewBindings.findChildViewById<View>(viewItem, R.id.tvTitle) as TextView?
				?: missingView(viewItem, R.id.tvTitle)
			// The RecyclerView is passed first and the title second, matching the first and second
			// casts in type 4 binding.
			CardItemHolder(MultiRootBinding(viewItem as CardView, rvScoreResults, tvTitle, 2))
		}
		// Linear Layout
		5 -> {
			val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.results_list_football_item_les_layout,
				parent,
				false)
			// Presence check only; the score container itself is never bound.
			ViewBindings.findChildViewById<View>(viewItem, R.id.clScoreLastResults) as ConstraintLayout?
				?: missingView(viewItem, R.id.clScoreLastResults)
			val tvAwayPenalties = ViewBindings.findChildViewById<View>(viewItem, R.id.tvAwayPenalties) as TextView?
				?: missingView(viewItem, R.id.tvAwayPenalties)
			val tvAwayScore = ViewBindings.findChildViewById<View>(viewItem, R.id.tvAwayScore) as TextView?
				?: missingView(viewItem, R.id.tvAwayScore)
			val tvAwayTeamName = ViewBindings.findChildViewById<View>(viewItem, R.id.tvAwayTeamName) as TextView?
				?: missingView(viewItem, R.id.tvAwayTeamName)
			val tvHyphen = ViewBindings.findChildViewById<View>(viewItem, R.id.tvHyphen) as TextView?
				?: missingView(viewItem, R.id.tvHyphen)
			val tvLocalPenalties = ViewBindings.findChildViewById<View>(viewItem, R.id.tvLocalPenalties) as TextView?
				?: missingView(viewItem, R.id.tvLocalPenalties)
			val tvLocalScore = ViewBindings.findChildViewById<View>(viewItem, R.id.tvLocalScore) as TextView?
				?: missingView(viewItem, R.id.tvLocalScore)
			val tvLocalTeamName = ViewBindings.findChildViewById<View>(viewItem, R.id.tvLocalTeamName) as TextView?
				?: missingView(viewItem, R.id.tvLocalTeamName)
			// Uses the same binding class as type 0. The match row views fill the slots that type
			// 0 uses for its bars and stat texts.
			LinearItemHolder(
				LinearRowBinding(
					viewItem as LinearLayout,
					tvAwayPenalties,
					tvAwayScore,
					tvAwayTeamName,
					tvHyphen,
					tvLocalPenalties,
					tvLocalScore,
					tvLocalTeamName
				)
			)
		}
		else -> {
			// Constraint Layout
			val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.stats_item_les_layout,
				parent,
				false)
			val pbAwayPercent = ViewBindings.findChildViewById<View>(viewItem, R.id.pbAwayPercent) as ProgressBar?
				?: missingView(viewItem, R.id.pbAwayPercent)
			val pbLocalPercent = ViewBindings.findChildViewById<View>(viewItem, R.id.pbLocalPercent) as ProgressBar?
				?: missingView(viewItem, R.id.pbLocalPercent)
			val tvAwayStat = ViewBindings.findChildViewById<View>(viewItem, R.id.tvAwayStat) as TextView?
				?: missingView(viewItem, R.id.tvAwayStat)
			val tvLocalStat = ViewBindings.findChildViewById<View>(viewItem, R.id.tvLocalStat) as TextView?
				?: missingView(viewItem, R.id.tvLocalStat)
			val tvStatName = ViewBindings.findChildViewById<View>(viewItem, R.id.tvStatName) as TextView?
				?: missingView(viewItem, R.id.tvStatName)
			// The views passed here must match the bodyText, headerText, recyclerView, pinnedIcon
			// and mainView casts used when binding the default type.
			ConstraintBannerHolder(
				BannerBinding(viewItem as ConstraintLayout, pbAwayPercent, pbLocalPercent, tvAwayStat, tvLocalStat, tvStatName, 4)
			)
		}
	}

	// Reports the first view of the inflated layout that could not be found
	private fun missingView(view: View, id: Int): Nothing =
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
