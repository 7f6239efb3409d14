package mm.qmt.com.spring.uc.update.model;

/**
 * A price for a number of days, from a [menuN] section.
 */
public class Percentage {
	public int days;
	public int price;

	public Percentage(int days, int price) {
		this.days = days;
		this.price = price;
	}
}
