/*
 * Declares a pair of operations that encrypt and decrypt byte arrays.
 */
package unnamed;

public abstract interface ByteCipher {
	public abstract byte[] encrypt(byte[] data);

	public abstract byte[] decrypt(byte[] data);
}
