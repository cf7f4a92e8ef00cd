/*
 * A ScrollView that lets its first child be dragged past the top or bottom edge and springs it
 * back on release. dispatchTouchEvent measures each move, and once a move is clearly vertical it
 * forwards that event and every later one to handleTouch. handleTouch shifts the child by half the
 * finger travel while the view is at an edge, saving the child's first bounds. On ACTION_UP it
 * restores those bounds with a short animation. contentView is set in onFinishInflate, so a layout
 * without a child never reaches handleTouch.
 */
package com.selmedor.framework.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView
{
	/**
	 * Bounds of the child before the first edge drag; empty means not pulled, which isPulled and
	 * restorePosition depend on.
	 */
	private Rect originalBounds = new Rect();
	
	/**
	 * Y of the previous move seen by handleTouch; it is not cleared between gestures.
	 */
	private float lastY;
	private boolean moved = false;//是否可以下拉
	private View contentView;
	
	private float deltaX;
	private float deltaY;
	private float curX;
	private float curY;
	private float prevX;
	private float prevY;

	private boolean verticalDrag;

	public ReboundScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		prevX=0;
		prevY=0;
		deltaX=0;
		deltaY=0;
		verticalDrag = false;
	}
	
	private void resetTouchState(){
		prevX=0;
		prevY=0;
		deltaX=0;
		deltaY=0;
		verticalDrag = false;
		moved = false;
	}

	public void handleTouch(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			break ;
		case MotionEvent.ACTION_MOVE:

		    // Positive when the finger moves up: lastY 300 and getY 280 give 20, and the child's
		    // top and bottom shift up by 10.
		    int distanceY = (int) (lastY - ev.getY());
	
			// The first move after a reset would measure from a stale lastY, so it contributes no
			// distance and only refreshes lastY.
			if (!moved)
			{
				distanceY = 0;
			}
			
			lastY = ev.getY();
			
			if (isAtEdge())
			{
				// Only the first edge frame saves bounds, so a release always restores the child
				// to its undragged position.
				if (originalBounds.isEmpty())
				{
					originalBounds.set(contentView.getLeft(),
							contentView.getTop(), contentView.getRight(),
							contentView.getBottom()) ;
				}
				
				contentView.layout(contentView.getLeft(), contentView.getTop()
						- distanceY / 2, contentView.getRight(),contentView.getBottom() - distanceY / 2);
			}
			
			moved = true;
			
			break ;
		case MotionEvent.ACTION_UP:
			if (isPulled()){
				restorePosition() ;				
				moved = false ;
			}
			// Also clears verticalDrag, so the next gesture has to pass the vertical threshold
			// again before it is forwarded here.
			resetTouchState();
			break ;
		default:
			break;
		}
	}
	
	/*
	 * 判断内容视图是否被拉下
	 */
	public boolean isPulled()
	{
		return !originalBounds.isEmpty() ;
	}
	
	/*
	 * 判断是否处于顶端或者底端
	 */
	public boolean isAtEdge()
	{
		// Largest scroll offset: a child 1500 tall in a 1000 tall view gives 500, so scrollY 0 or
		// 500 counts as an edge.
		int height = contentView.getMeasuredHeight() - getHeight() ;
		int scrollY = getScrollY() ;
		
		return (scrollY == 0 ||
				scrollY == height);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		curX = event.getX(); //this is X for current point
		curY = event.getY(); //this is Y for current point
		
		switch (event.getAction()){
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			deltaX = curX - prevX;
			deltaY = curY - prevY;
			
			// Engages only when vertical travel since the previous event exceeds 12 px and
			// outweighs horizontal travel, so taps and sideways swipes are ignored; once set it
			// stays set until ACTION_UP.
			if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY)>12) {
				verticalDrag = true;
			}

			break;
		default:
			break;
		}
		prevX = curX;
		prevY = curY;
		
		// ACTION_UP is forwarded here too, which is how a release reaches restorePosition.
		if (verticalDrag && contentView != null)
			handleTouch(event);

		// The normal ScrollView handling still runs for every event, alongside the rebound offset.
		return super.dispatchTouchEvent(event);
	}
	
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate() ;
		
		if (getChildCount() > 0)
		{
			contentView = getChildAt(0) ;
		}
	}	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
 	{
		return super.onInterceptTouchEvent(event) ;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event) ;
	}
	
			
			
	/*
	 * 收缩的动画
	 */
	public void restorePosition()
	{
		// Runs a 200 ms vertical translate animation, then lays the child back at its saved bounds
		// at once and clears them so isPulled becomes false.
		TranslateAnimation trans = new TranslateAnimation(0, 0, contentView.getTop(), originalBounds.top) ;
		trans.setDuration(200) ;		
		contentView.startAnimation(trans); 
		
		contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom) ;
		originalBounds.setEmpty() ;
	}
}
