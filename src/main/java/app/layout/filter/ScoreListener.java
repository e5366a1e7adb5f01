/*
 * Single-method callback that receives a score as a double.
 */
package app.layout.filter;

public interface ScoreListener {

	void onScore(double score);

}
